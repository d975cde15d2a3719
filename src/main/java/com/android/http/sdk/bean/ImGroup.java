package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A chat group. No caller reads its fields yet.
 */
public class ImGroup implements Serializable {

    private static final long serialVersionUID = 5202216503106599753L;
}
