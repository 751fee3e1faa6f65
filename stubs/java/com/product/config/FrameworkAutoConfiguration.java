package com.product.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.product.storage.template.FMybatisTemplate;
import com.product.util.SpringContext;
import com.product.web.ServiceRestController;
import com.shiji.core.web.RestComponentEndpoint;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * Stand-in for the framework jar's own wiring, listed as a Spring Boot auto-configuration: the
 * storage template, the context holder, the /rest gateway and the REST components.
 */
@AutoConfiguration
@Import({SpringContext.class, ServiceRestController.class})
public class FrameworkAutoConfiguration {

	@Bean
	public FMybatisTemplate mybatisTemplate()
	{
		return new FMybatisTemplate();
	}

	@Bean
	public SmartInitializingSingleton restComponentRegistrar(BeanFactory beanFactory)
	{
		return () -> RestComponentEndpoint.register(beanFactory,
				beanFactory.getBean("requestMappingHandlerMapping", RequestMappingHandlerMapping.class), beanFactory.getBean(ObjectMapper.class));
	}
}
