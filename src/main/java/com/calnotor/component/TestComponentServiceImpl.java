/*
 * Declares sample REST endpoints under /test that each return a one-element list holding a User.
 * Every method fills the User through a Spring BeanWrapper, setting the properties Id, name, age
 * and email by name, so those names must match User's bean properties. findAll builds a user from
 * fixed values, findFalse copies its parameters, and the findBean variants overwrite the user they
 * receive.
 */
package com.calnotor.component;

import com.calnotor.model.User;
import com.shiji.core.annotation.ModelProperty;
import com.shiji.core.annotation.RepositoryRestComponent;
import com.shiji.core.annotation.RestComponent;
import com.shiji.core.enums.HttpMethod;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

@RepositoryRestComponent(path="/test", collectionResourceRel = "testdata", exported=true, allMethod = true, note="TestComponentServiceImpl")
public class TestComponentServiceImpl {

	@RestComponent(path="author", method = HttpMethod.POST, rel="author", exported = true, note="查找所有信息")
	public List<User> findAll(){
		
		User user = new User();
		BeanWrapper userWrapper = new BeanWrapperImpl(user);
		userWrapper.setPropertyValue("Id", 0);
		userWrapper.setPropertyValue("name", "王小明");
		userWrapper.setPropertyValue("age", 45);
		userWrapper.setPropertyValue("email", "wangxm@mail.example");
		
		// Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
		return Arrays.asList(user);
	}
	
	@RestComponent(path="findFalse", rel="author", exported = true, data="{'Id':1,'name':'名称','age':1,'email':'test@foxmail.com'}")
	public List<User> findFalse(@ModelProperty(note="编号", value="1") Integer id, @ModelProperty( note="姓名", required=true) String name, @ModelProperty( note="年龄", value="99") Integer age, 
			@ModelProperty( note="邮箱", value="test@foxmail.com") String email){
		User user = new User();
		BeanWrapper userWrapper = new BeanWrapperImpl(user);
		// Parameters are copied as received, and BeanWrapper converts types where the property
		// type differs.
		userWrapper.setPropertyValue("Id", id);
		userWrapper.setPropertyValue("name", name);
		userWrapper.setPropertyValue("age", age);
		userWrapper.setPropertyValue("email", email);
		
		return Arrays.asList(user);
	}
	
	@RestComponent(path="findBean", rel="author", exported = true, data="{'user':{'Id':1,'name':'名称','age':1,'email':'test@foxmail.com'}}")
	public List<User> findBean(User user){
		// The incoming user is modified in place: all four properties are replaced by fixed
		// values, so whatever the caller sent is discarded, and the same object is returned.
		BeanWrapper userWrapper = new BeanWrapperImpl(user);
		userWrapper.setPropertyValue("Id", 0);
		userWrapper.setPropertyValue("name", "王小明");
		userWrapper.setPropertyValue("age", 45);
		userWrapper.setPropertyValue("email", "wangxm@mail.example");
		
		return Arrays.asList(user);
	}
	
	public List<User> findBean2(@ModelProperty(note="用户", value="{'Id':1,'name':'名称','age':1,'email':'test@foxmail.com'}") User user){
		BeanWrapper userWrapper = new BeanWrapperImpl(user);
		userWrapper.setPropertyValue("Id", 0);
		userWrapper.setPropertyValue("name", "王小明");
		userWrapper.setPropertyValue("age", 45);
		userWrapper.setPropertyValue("email", "wangxm@mail.example");
		
		return Arrays.asList(user);
	}
	
	public List<User> findBean3(User user){
		BeanWrapper userWrapper = new BeanWrapperImpl(user);
		userWrapper.setPropertyValue("Id", 0);
		userWrapper.setPropertyValue("name", "王小明");
		userWrapper.setPropertyValue("age", 45);
		userWrapper.setPropertyValue("email", "wangxm@mail.example");
		
		return Arrays.asList(user);
	}
}
