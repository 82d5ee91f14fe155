// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.uzcore.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method that page scripts may call on an instance. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InstanceMethod {
}
