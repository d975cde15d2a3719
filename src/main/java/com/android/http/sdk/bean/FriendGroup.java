package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A friend group of the user. No caller reads its fields yet.
 */
public class FriendGroup implements Serializable {

    private static final long serialVersionUID = 1513140539282463892L;
}
