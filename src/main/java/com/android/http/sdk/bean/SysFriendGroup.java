package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A system default friend group. No caller reads its fields yet.
 */
public class SysFriendGroup implements Serializable {

    private static final long serialVersionUID = 3691641365440892707L;
}
