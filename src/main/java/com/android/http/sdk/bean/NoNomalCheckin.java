/*
 * Pairs two lists, one of NoCheckin and one of NoNomal entries, with plain accessors; each list is
 * null until set and the setter stores it as passed, with no copying.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class NoNomalCheckin implements Serializable {

    private static final long serialVersionUID = 5910784430214414665L;

    private List<NoCheckin> noCheckin;

    private List<NoNomal> noNomal;

    public List<NoCheckin> getNoCheckin() {
        return noCheckin;
    }

    public void setNoCheckin(List<NoCheckin> noCheckin) {
        this.noCheckin = noCheckin;
    }

    public List<NoNomal> getNoNomal() {
        return noNomal;
    }

    public void setNoNomal(List<NoNomal> noNomal) {
        this.noNomal = noNomal;
    }

}
