package com.shiji.core.annotation;

import com.shiji.core.enums.HttpMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the framework's mark of a method served at its component's path plus path.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RestComponent {
	String path();
	HttpMethod method() default HttpMethod.POST;
	String rel();
	boolean exported();
	String note() default "";
	String data() default "";
}
