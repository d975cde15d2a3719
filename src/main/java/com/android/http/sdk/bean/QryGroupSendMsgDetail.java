/*
 * Holds a set of strings; being a Set, it keeps each distinct string once, and the setter stores
 * the caller's set itself.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;
import java.util.Set;

public class QryGroupSendMsgDetail implements Serializable {

    private static final long serialVersionUID = 4024742928753215479L;

    private Set<String> groupSendMsgDetails;


    public Set<String> getGroupSendMsgDetails() {
        return groupSendMsgDetails;
    }

    public void setGroupSendMsgDetails(Set<String> groupSendMsgDetails) {
        this.groupSendMsgDetails = groupSendMsgDetails;
    }

}
