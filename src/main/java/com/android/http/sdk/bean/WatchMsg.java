package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A message from a watch.
 */
public class WatchMsg implements Serializable {

    private static final long serialVersionUID = -3538699755972875035L;
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
