/*
 * Runtime-retained annotation that tags a method with an integer code, which reflection can read
 * while the program runs.
 */
package com.uzmap.pkg.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActionCode{
	
	int code();
}
