/*
 * Writes a blue-green version code to Redis under a key derived from the request, and answers test
 * requests with a message naming this class. onGreenConfig assembles the key and calls
 * onSetCachedData, which gets a non-transactional connection from getConnection, performs one SET
 * and closes the connection. DataConfiger registers this class as bean greenservice. The default
 * method string greenservice.onGreenRequest joins that bean name to this class's onGreenRequest.
 */
package com.calnotor.component;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.model.GreenModel;
import com.calnotor.service.GreenService;
import com.product.component.JDBCCompomentServiceImpl;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import com.product.storage.template.FMybatisTemplate;
import com.product.util.SpringContext;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bson.Document;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisConnectionFactory;

public class GreenServiceImpl extends JDBCCompomentServiceImpl<GreenModel> implements GreenService{

	
	public GreenServiceImpl(FMybatisTemplate mybatisTemplate, String collectionName, String keyfieldName)
	{
		super(mybatisTemplate, collectionName, keyfieldName);
	}

	@Override
	protected Document onBeforeRowInsert(Query query, Update update) {

		// Defers to the inherited default insert handling.
		return onDefaultRowInsert(query, update);
	}
	
	/**
	 * 获取redis连接
	 * @param transactionSupport
	 * @return
	 */
	private RedisConnection getConnection(boolean transactionSupport)
	{
		// Each call resolves jedisConnectionFactory from the Spring context by name and opens a
		// new connection. A true flag issues MULTI first.
		RedisConnection response = SpringContext.getContext().getBean("jedisConnectionFactory", RedisConnectionFactory.class).getConnection();
		
		if(transactionSupport)
		{
			response.multi();
		}
		
		return response;
	}
	
	
	/**
	 * 设置缓存数据
	 * @param accessKey
	 * @param accessData
	 * @return
	 */
	private byte[] onSetCachedData(String accessKey, String accessData)
	{
		RedisConnection connection = getConnection(false);
		
		try
		{
			// Uses getBytes() with the default charset. The connection is closed in finally,
			// whatever the outcome of the write.
			connection.set(accessKey.getBytes(), accessData.getBytes());
		}
		finally
		{
			connection.close();
		}
		
		
		return null;
	}
	
	/**
	 *  民主蓝绿版本配置
	 * @return
	 */
	public ServiceResponse onGreenConfig(ServiceSession session, JSONObject paramsObject)
	{
		String authCode = "all";
		String appCode = "all";
		String erpCode = "all";
		String shopCode = "all";
		String menuCode = "all";
		String method = "greenservice.onGreenRequest";
		String userCode = "all";
		String versionCode = "0000";
		
		// A key that is present overrides the default, even with a null value; the loop below
		// maps that back to "all", and a null versionCode keeps "0000".
		if(paramsObject.containsKey("shopCode"))
		{
			shopCode = paramsObject.getString("shopCode");
		}
		
		if(paramsObject.containsKey("method"))
		{
			method = paramsObject.getString("method");
		}
		 
		
		if(paramsObject.containsKey("userCode"))
		{
			userCode = paramsObject.getString("userCode");
		}
		
		if(paramsObject.containsKey("versionCode"))
		{
			versionCode = StringUtils.defaultString(paramsObject.getString("versionCode"), versionCode);
		}
		
		// The list order fixes the key segments: auth, app, erp, shop, menu, user, method. The
		// auth, app, erp and menu values are never overridden, so those segments always read all.
		List<String> multivariateList = Arrays.asList(authCode, appCode, erpCode, shopCode, menuCode, userCode, method);
		
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("multivariate:version");
		
		multivariateList.forEach(variable -> {
			// Empty or #### values become :all. For example, userCode U7 and versionCode 0002
			// store 0002 under
			// multivariate:version:all:all:all:all:all:U7:greenservice.onGreenRequest.
			if(StringUtils.isEmpty(variable) || "####".equals(variable))
			{
				buffer.append(":all");
			}
			else
			{
				buffer.append(String.format(":%1$s", variable));
			}
		});
		
		String accessKey = buffer.toString();
		
		onSetCachedData(accessKey, versionCode);
		
		return ServiceResponse.buildSuccess("设置成功");
	}
	
	/**
	 * 测试蓝绿多版本发布请求
	 * @param paramsObject
	 * @return
	 */
	public ServiceResponse onGreenRequest(ServiceSession session, JSONObject paramsObject)
	{
		// The fixed reply lets a caller see which implementation served the request.
		return ServiceResponse.buildSuccess("我是GreenServiceImpl");
	}

}
