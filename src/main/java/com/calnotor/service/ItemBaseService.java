/*
 * An empty interface that declares no methods, so implementing it requires nothing.
 */
package com.calnotor.service;

public interface ItemBaseService {

}
