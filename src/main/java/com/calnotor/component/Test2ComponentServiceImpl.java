/*
 * Declares a REST component at /test2 whose findAll returns a new empty list on each call. Only
 * findAll carries a @RestComponent mapping.
 */
package com.calnotor.component;

import com.calnotor.model.User;
import com.shiji.core.annotation.RepositoryRestComponent;
import com.shiji.core.annotation.RestComponent;

import java.util.ArrayList;
import java.util.List;

@RepositoryRestComponent(path="/test2", collectionResourceRel = "testx", exported=true, allMethod = false)
public class Test2ComponentServiceImpl {

	@RestComponent(path="author", rel="author", exported = true)
	public List<User> findAll(){
		return new ArrayList<>();
	}
	
	public List<User> findFalse(){
		return new ArrayList<>();
	}
}
