package com.product.model;

/**
 * Stand-in for the framework's caller session; the services take it and read nothing from it.
 */
public class ServiceSession {
}
