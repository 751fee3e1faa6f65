package com.calnotor.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;

/**
 * Defines the Redis connection factory "jedisConnectionFactory" that the Green services look up
 * by name, from the Redis host and port settings.
 */
@Configuration
public class SpringSessionRedisConfiguration {

	@Bean
	public JedisConnectionFactory jedisConnectionFactory(@Value("${spring.data.redis.host}") String host, @Value("${spring.data.redis.port}") int port)
	{
		return new JedisConnectionFactory(new RedisStandaloneConfiguration(host, port));
	}
}
