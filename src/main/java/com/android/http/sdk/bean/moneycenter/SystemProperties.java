/*
 * Serializable holder for one system parameter as an id with a string key and a string value.
 */
package com.android.http.sdk.bean.moneycenter;

import java.io.Serializable;

/**
 * 系统参数(如支付手续费)
 */
public class SystemProperties implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 参数ID */
    private int id;

    /** 参数名 */
    private String key;

    /** 参数值 */
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Always text; a caller wanting a number parses it, and must handle null or non-numeric
     * values.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
