/*
 * Binds the shop model to the base JDBC component, using the collection and key field passed in by
 * DataConfiger: shop and shopId.
 */
package com.calnotor.component;

import com.calnotor.model.ShopModel;
import com.calnotor.service.ItemBaseService;
import com.product.component.JDBCCompomentServiceImpl;
import com.product.storage.template.FMybatisTemplate;

import org.bson.Document;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class ShopServiceImpl extends JDBCCompomentServiceImpl<ShopModel> implements ItemBaseService{

	
	public ShopServiceImpl(FMybatisTemplate mybatisTemplate, String collectionName, String keyfieldName)
	{
		super(mybatisTemplate, collectionName, keyfieldName);
	}

	@Override
	protected Document onBeforeRowInsert(Query query, Update update) {
		// Returns null rather than calling onDefaultRowInsert as the Green services do.
		return null;
	}

}
