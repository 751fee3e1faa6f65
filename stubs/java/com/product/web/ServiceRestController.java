package com.product.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import com.product.util.SpringContext;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the framework's service gateway: POST /rest?method=bean.method calls that bean's
 * method (ServiceSession, JSONObject) with a new session and the JSON body.
 */
@RestController
public class ServiceRestController {

	@PostMapping("/rest")
	public ServiceResponse call(@RequestParam String method, @RequestBody(required = false) String body) throws Exception
	{
		String[] names = method.split("\\.");
		Object bean = SpringContext.getContext().getBean(names[0]);
		JSONObject paramsObject = body == null ? new JSONObject() : JSON.parseObject(body);
		return (ServiceResponse)bean.getClass().getMethod(names[1], ServiceSession.class, JSONObject.class).invoke(bean, new ServiceSession(), paramsObject);
	}
}
