package com.product.component;

import com.product.storage.template.FMybatisTemplate;

import org.bson.Document;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * Stand-in for the framework's base of collection services: only the row-insert hook that the
 * services implement, and the default row that it may answer with.
 */
public abstract class JDBCCompomentServiceImpl<T> {

	protected final FMybatisTemplate mybatisTemplate;
	protected final String collectionName;
	protected final String keyfieldName;

	public JDBCCompomentServiceImpl(FMybatisTemplate mybatisTemplate, String collectionName, String keyfieldName)
	{
		this.mybatisTemplate = mybatisTemplate;
		this.collectionName = collectionName;
		this.keyfieldName = keyfieldName;
	}

	/**
	 * The row to insert when an upsert finds none, or null for none.
	 */
	protected abstract Document onBeforeRowInsert(Query query, Update update);

	/**
	 * The row that an upsert would insert: the query's field values and the update's $set values.
	 */
	protected Document onDefaultRowInsert(Query query, Update update)
	{
		Document row = new Document(query.getQueryObject());
		Document values = update.getUpdateObject().get("$set", Document.class);
		if(values != null)
		{
			row.putAll(values);
		}
		return row;
	}
}
