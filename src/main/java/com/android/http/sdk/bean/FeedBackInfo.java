package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * One feedback entry. No caller reads its fields yet.
 */
public class FeedBackInfo implements Serializable {

    private static final long serialVersionUID = -2289314532845543967L;
}
