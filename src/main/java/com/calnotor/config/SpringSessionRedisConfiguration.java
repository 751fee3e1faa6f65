package com.calnotor.config;

/**
 * Has no members and no annotations, so it contributes no configuration.
 */
public class SpringSessionRedisConfiguration {}
