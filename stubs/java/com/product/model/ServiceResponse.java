package com.product.model;

import lombok.Getter;

/**
 * Stand-in for the framework's service reply: a success code and the data, written out as JSON.
 */
@Getter
public class ServiceResponse {
	String code;
	Object data;

	public static ServiceResponse buildSuccess(Object data)
	{
		ServiceResponse response = new ServiceResponse();
		response.code = "0";
		response.data = data;
		return response;
	}
}
