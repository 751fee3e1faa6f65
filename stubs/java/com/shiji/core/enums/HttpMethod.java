package com.shiji.core.enums;

/**
 * Stand-in for the framework's HTTP verbs of a REST component method.
 */
public enum HttpMethod {
	POST
}
