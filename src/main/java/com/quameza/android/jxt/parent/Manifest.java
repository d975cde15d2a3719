/*
 * Holds the app's custom permission names as string constants, so code can refer to them by field.
 */
package com.quameza.android.jxt.parent;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_MSG="com.quameza.android.jxt.parent.permission.RECEIVE_MSG";
        public static final String MIPUSH_RECEIVE="com.quameza.android.jxt.parent.permission.MIPUSH_RECEIVE";
    }
}
