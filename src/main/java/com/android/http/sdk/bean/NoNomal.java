package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * An abnormal check-in. No caller reads its fields yet.
 */
public class NoNomal implements Serializable {

    private static final long serialVersionUID = 316127985088396759L;
}
