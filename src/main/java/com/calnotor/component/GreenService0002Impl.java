/*
 * Stores a blue-green version code in Redis under a key built from request parameters, and answers
 * a test request with a fixed message naming this class. onGreenConfig builds the key, then
 * onSetCachedData opens a connection through getConnection, writes the value and closes the
 * connection. Apart from that message, the code matches GreenServiceImpl. DataConfiger registers
 * this class as bean greenservice0002 over the same collection and key field.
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

public class GreenService0002Impl extends JDBCCompomentServiceImpl<GreenModel> implements GreenService{

	
	public GreenService0002Impl(FMybatisTemplate mybatisTemplate, String collectionName, String keyfieldName)
	{
		super(mybatisTemplate, collectionName, keyfieldName);
	}

	@Override
	protected Document onBeforeRowInsert(Query query, Update update) {

		// Delegates to the base class's default insert handling.
		return onDefaultRowInsert(query, update);
	}
	
	/**
	 * 获取redis连接
	 * @param transactionSupport
	 * @return
	 */
	private RedisConnection getConnection(boolean transactionSupport)
	{
		// Looks the factory up by the bean name jedisConnectionFactory on every call and opens a
		// fresh connection. With transactionSupport set, the connection starts a MULTI block, so
		// later commands queue until EXEC.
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
		// Passes false so the SET runs at once instead of being queued in a transaction.
		RedisConnection connection = getConnection(false);
		
		try
		{
			// Key and value are encoded with the platform default charset. The finally block
			// closes the connection even when the write throws.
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
		
		// Only shopCode, method, userCode and versionCode can be overridden, so authCode, appCode,
		// erpCode and menuCode stay all in every key.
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
			// A versionCode key whose value is null falls back to 0000.
			versionCode = StringUtils.defaultString(paramsObject.getString("versionCode"), versionCode);
		}
		
		// 缓存键：multivariate:version:各变量依次拼接，空值或"####"以all代替
		List<String> multivariateList = Arrays.asList(authCode, appCode, erpCode, shopCode, menuCode, userCode, method);
		
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("multivariate:version");
		
		// Example: shopCode S01, an empty userCode and no method give the key
		// multivariate:version:all:all:all:S01:all:all:greenservice.onGreenRequest.
		multivariateList.forEach(variable -> {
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
		return ServiceResponse.buildSuccess("我是GreenServiceImpl0002");
	}

}
