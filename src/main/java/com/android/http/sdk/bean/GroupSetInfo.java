/*
 * Wraps two lists of integer IDs, one named for groups and one for speaking permission, with plain
 * accessors and no filtering.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class GroupSetInfo implements Serializable {

    private static final long serialVersionUID = -8441361320255924049L;

    /**
     * Elements are boxed Integers, so a list may hold null, and either list itself is null until
     * set.
     */
    private List<Integer> notGroupIds;

    private List<Integer> notAllowSpeakIds;

    public List<Integer> getNotGroupIds() {
        return notGroupIds;
    }

    public List<Integer> getNotAllowSpeakIds() {
        return notAllowSpeakIds;
    }

    public void setNotGroupIds(List<Integer> notGroupIds) {
        this.notGroupIds = notGroupIds;
    }

    public void setNotAllowSpeakIds(List<Integer> notAllowSpeakIds) {
        this.notAllowSpeakIds = notAllowSpeakIds;
    }
}
