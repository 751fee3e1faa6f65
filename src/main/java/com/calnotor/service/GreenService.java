package com.calnotor.service;

/**
 * 绿色食品
 */
public interface GreenService {
}
