package com.shiji.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the framework's mark of a class served over HTTP at path; with allMethod, its
 * public methods without @RestComponent are served too, at their names.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RepositoryRestComponent {
	String path();
	String collectionResourceRel();
	boolean exported();
	boolean allMethod();
	String note() default "";
}
