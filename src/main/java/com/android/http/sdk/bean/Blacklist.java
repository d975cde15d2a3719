package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * One entry of the user's blacklist. No caller reads its fields yet.
 */
public class Blacklist implements Serializable {

    private static final long serialVersionUID = 5288627870069612726L;
}
