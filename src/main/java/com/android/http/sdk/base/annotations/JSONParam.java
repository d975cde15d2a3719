/*
 * Runtime marker for fields and parameters that controls whether a JSON value is required, through
 * necessity, necessities and except.
 */
package com.android.http.sdk.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.FIELD,ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface JSONParam {
    boolean necessity() default false;
    String[] necessities() default {};
    String[] except() default {};
}
