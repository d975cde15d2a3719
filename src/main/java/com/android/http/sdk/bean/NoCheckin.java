package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A student with no check-in. No caller reads its fields yet.
 */
public class NoCheckin implements Serializable {

    private static final long serialVersionUID = 332596919391372366L;
}
