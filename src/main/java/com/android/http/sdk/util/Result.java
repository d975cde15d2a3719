/*
 * Runtime-retained annotation holding a readable text for each ResultCode constant.
 */
package com.android.http.sdk.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Result {
	String text() default "";
}
