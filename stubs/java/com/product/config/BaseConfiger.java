package com.product.config;

/**
 * Stand-in for the framework's base of configuration classes; DataConfiger extends it and uses
 * none of its members.
 */
public class BaseConfiger {
}
