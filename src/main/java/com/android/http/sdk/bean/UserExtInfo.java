/*
 * Wraps one list of strings with a getter and setter; it declares no serialVersionUID, so Java
 * derives one from the class shape and any member change alters it.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class UserExtInfo implements Serializable {

    private List<String> userExtInfos;

    public List<String> getUserExtInfos() {
        return userExtInfos;
    }

    public void setUserExtInfos(List<String> userExtInfos) {
        this.userExtInfos = userExtInfos;
    }
}
