package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A member of a chat group. No caller reads its fields yet.
 */
public class ImGroupMember implements Serializable {

    private static final long serialVersionUID = 8346369689628808149L;
}
