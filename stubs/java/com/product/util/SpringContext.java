package com.product.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Stand-in for the framework's static access to the running ApplicationContext.
 */
public class SpringContext implements ApplicationContextAware {

	private static ApplicationContext context;

	public static ApplicationContext getContext()
	{
		return context;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext)
	{
		context = applicationContext;
	}
}
