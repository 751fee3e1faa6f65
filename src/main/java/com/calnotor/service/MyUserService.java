/*
 * An empty interface with no methods, so implementing classes owe it no members.
 */
package com.calnotor.service;

public interface MyUserService {

}
