/*
 * Registers the shop service and two Green services as named beans, each built from the autowired
 * FMybatisTemplate plus a collection name and key field. Spring injects that field before calling
 * these bean methods.
 */
package com.calnotor.config;

import com.calnotor.component.GreenService0002Impl;
import com.calnotor.component.GreenServiceImpl;
import com.calnotor.component.ShopServiceImpl;
import com.product.config.BaseConfiger;
import com.product.storage.template.FMybatisTemplate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.data.mongo.MongoDataAutoConfiguration;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
//排除所有Mongo和MongoData数据源配置
@EnableAutoConfiguration(exclude = {MongoAutoConfiguration.class, MongoDataAutoConfiguration.class})
public class DataConfiger extends BaseConfiger{

	@Autowired
    FMybatisTemplate mybatisTemplate;
	
	
	@Bean(name="shopservice")
	public ShopServiceImpl onShopServiceImpl()
	{
		final String collectionName= "shop";
		final String keyfieldName= "shopId";
		return new ShopServiceImpl(mybatisTemplate, collectionName, keyfieldName);
	}
	
	@Bean(name="greenservice")
	public GreenServiceImpl onGreenServiceImpl()
	{
		// Both Green beans share collection saleorderdetail and key field odid and differ only in
		// class. greenservice is the name that the default method string in onGreenConfig refers
		// to.
		final String collectionName= "saleorderdetail";
		final String keyfieldName= "odid";
		return new GreenServiceImpl(mybatisTemplate, collectionName, keyfieldName);
	}
	
	@Bean(name="greenservice0002")
	public GreenService0002Impl onGreenServiceImpl0002()
	{
		// The bean name greenservice0002 lets this class be looked up separately from
		// greenservice.
		final String collectionName= "saleorderdetail";
		final String keyfieldName= "odid";
		return new GreenService0002Impl(mybatisTemplate, collectionName, keyfieldName);
	}
	
}
