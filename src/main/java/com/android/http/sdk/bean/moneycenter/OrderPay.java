/*
 * Serializable pairing of an order type code with the pay modes it allows, held as one string.
 */
package com.android.http.sdk.bean.moneycenter;

import java.io.Serializable;

/**
 * 订单类型可用的支付方式
 */
public class OrderPay implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 订单类型 */
    private int orderType;

    /** 支付方式, 逗号分隔 */
    private String payTypes;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Comma-separated codes; "1,3".split(",") gives the two codes "1" and "3". Null until set.
     */
    public String getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(String payTypes) {
        this.payTypes = payTypes;
    }
}
