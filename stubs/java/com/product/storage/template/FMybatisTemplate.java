package com.product.storage.template;

/**
 * Stand-in for the framework's storage template: only handed to the services, which call none
 * of its members.
 */
public class FMybatisTemplate {
}
