/*
 * Runs the whole application on a random port against an in-process Redis mock and drives the
 * services over HTTP: the /rest gateway for the green and shop service beans, and the /test and
 * /test2 paths for the REST components. The Redis tests write through onGreenConfig and then read
 * the resulting key straight from Redis. The row-insert test skips HTTP and calls each bean's hook
 * directly. The mock starts once per class, before the context, and every test shares it.
 */
package com.calnotor.component;

import static org.assertj.core.api.Assertions.assertThat;

import com.github.fppt.jedismock.RedisServer;
import com.product.component.JDBCCompomentServiceImpl;

import java.io.IOException;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Calls the jobs over HTTP on a random port, with jedis-mock as the Redis server.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ServiceJobsTest {

	static final RedisServer REDIS = RedisServer.newRedisServer();

	/**
	 * The single-user JSON list that each author and findBean call is expected to return.
	 */
	static final String WANG = "[{\"id\":0,\"name\":\"王小明\",\"age\":45,\"email\":\"wangxm@mail.example\"}]";

	@DynamicPropertySource
	static void redis(DynamicPropertyRegistry registry) throws IOException
	{
		REDIS.start();
		// The supplier is read when the property is resolved, by which time the server on the line
		// above has bound its port.
		registry.add("spring.data.redis.port", REDIS::getBindPort);
	}

	@Autowired
	ApplicationContext context;

	@Autowired
	TestRestTemplate rest;

	@Autowired
	StringRedisTemplate redis;

	/**
	 * Map bodies go out as JSON; a String body goes out as its text, which lets a test send JSON
	 * that Map.of cannot express.
	 */
	ResponseEntity<String> post(String url, Object body)
	{
		return rest.postForEntity(url, body, String.class);
	}

	@Test
	void startsWithTheServiceBeans()
	{
		// Exactly these three names, so any extra or renamed service bean fails this test.
		assertThat(context.getBeansOfType(JDBCCompomentServiceImpl.class)).containsOnlyKeys("shopservice", "greenservice", "greenservice0002");
	}

	@Test
	void greenConfigStoresTheVersionThroughEitherBean()
	{
		for(String bean : new String[] {"greenservice", "greenservice0002"})
		{
			// Deleted first so the assertion sees this iteration's write and not the key left by
			// the previous bean.
			redis.delete("multivariate:version:all:all:all:S01:all:U1:m.x");
			assertThat(post("/rest?method=" + bean + ".onGreenConfig", Map.of("shopCode", "S01", "userCode", "U1", "method", "m.x", "versionCode", bean)).getBody()).contains("设置成功");
			// The key is multivariate:version: plus seven segments, with shopCode fifth-to-last
			// (S01), userCode second-to-last (U1) and method last (m.x); the unset segments read
			// all.
			assertThat(redis.opsForValue().get("multivariate:version:all:all:all:S01:all:U1:m.x")).isEqualTo(bean);
			redis.delete("multivariate:version:all:all:all:all:all:all:m.z");
			// A raw string because Map.of rejects null values; the test expects a null versionCode
			// to be stored as 0000.
			assertThat(post("/rest?method=" + bean + ".onGreenConfig", "{\"method\":\"m.z\",\"versionCode\":null}").getBody()).contains("设置成功");
			assertThat(redis.opsForValue().get("multivariate:version:all:all:all:all:all:all:m.z")).isEqualTo("0000");
		}
	}

	@Test
	void greenConfigTurnsEmptyAndHashValuesIntoAll()
	{
		// Both the empty shopCode and the #### userCode are expected to collapse to all in the key
		// checked next.
		post("/rest?method=greenservice.onGreenConfig", Map.of("shopCode", "", "userCode", "####", "method", "m.y", "versionCode", "0002"));
		assertThat(redis.opsForValue().get("multivariate:version:all:all:all:all:all:all:m.y")).isEqualTo("0002");
		// With no body the gateway passes an empty JSONObject; the expected key then names
		// greenservice.onGreenRequest as the method, with version 0000.
		post("/rest?method=greenservice.onGreenConfig", null);
		assertThat(redis.opsForValue().get("multivariate:version:all:all:all:all:all:all:greenservice.onGreenRequest")).isEqualTo("0000");
	}

	@Test
	void greenRequestTellsWhichInstanceServed()
	{
		// The exact gateway JSON: code 0 and the serving instance's message as data.
		assertThat(post("/rest?method=greenservice.onGreenRequest", Map.of()).getBody()).isEqualTo("{\"code\":\"0\",\"data\":\"我是GreenServiceImpl\"}");
		assertThat(post("/rest?method=greenservice0002.onGreenRequest", Map.of()).getBody()).contains("我是GreenServiceImpl0002");
	}

	@Test
	void testComponentServesAuthor()
	{
		assertThat(post("/test/author", Map.of()).getBody()).isEqualTo(WANG);
	}

	@Test
	void testComponentFindFalseNeedsName()
	{
		assertThat(post("/test/findFalse", Map.of("id", 1, "name", "名称", "age", 1, "email", "test@foxmail.com")).getBody())
				.isEqualTo("[{\"id\":1,\"name\":\"名称\",\"age\":1,\"email\":\"test@foxmail.com\"}]");
		// Only id is sent, so handle rejects the required name parameter with 400 before the
		// method runs.
		ResponseEntity<String> missing = post("/test/findFalse", Map.of("id", 1));
		assertThat(missing.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
		assertThat(missing.getBody()).contains("name");
	}

	@Test
	void testComponentResetsTheUserInEveryFindBean()
	{
		Map<String, Object> user = Map.of("id", 1, "name", "名称", "age", 1, "email", "test@foxmail.com");
		assertThat(post("/test/findBean", Map.of("user", user)).getBody()).isEqualTo(WANG);
		assertThat(post("/test/findBean2", Map.of("user", user)).getBody()).isEqualTo(WANG);
		assertThat(post("/test/findBean3", user).getBody()).isEqualTo(WANG);
	}

	@Test
	void test2ServesOnlyItsAnnotatedMethod()
	{
		assertThat(post("/test2/author", Map.of()).getBody()).isEqualTo("[]");
		// A 404 shows that no mapping was registered for findFalse under /test2.
		assertThat(post("/test2/findFalse", Map.of()).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
	}

	@Test
	void rowInsertHookGivesTheDefaultRowOnlyForGreen()
	{
		Query query = Query.query(Criteria.where("odid").is(7));
		Update update = Update.update("seqno", 3);
		// The query gives odid 7 and the update's $set gives seqno 3, so the expected default row
		// merges both fields into one document.
		assertThat(context.getBean("greenservice", GreenServiceImpl.class).onBeforeRowInsert(query, update)).isEqualTo(new Document("odid", 7).append("seqno", 3));
		assertThat(context.getBean("greenservice0002", GreenService0002Impl.class).onBeforeRowInsert(query, update)).isEqualTo(new Document("odid", 7).append("seqno", 3));
		// The shop service is expected to offer no row to insert.
		assertThat(context.getBean("shopservice", ShopServiceImpl.class).onBeforeRowInsert(query, update)).isNull();
	}
}
