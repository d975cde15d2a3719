/*
 * Holds only the total page count of a list answer; no current page or page size is kept here.
 */
package com.android.http.sdk.bean.cloudcourse;

import java.io.Serializable;

/**
 * 分页信息
 */
public class Page implements Serializable {

    private static final long serialVersionUID = 1L;

    private int total_page;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
