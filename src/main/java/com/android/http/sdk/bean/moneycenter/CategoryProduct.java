/*
 * Serializable holder for one product under a category: id, name, price in fen and a selection
 * flag. The flag is screen state kept on the same object, so toggling it changes the shared
 * instance every holder of it sees.
 */
package com.android.http.sdk.bean.moneycenter;

import java.io.Serializable;

/**
 * 类别下的商品(如话费面额)
 */
public class CategoryProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 商品ID */
    private long productId;

    /** 商品名称 */
    private String productName;

    /** 价格(分) */
    private long price1;

    /** 界面上是否选中 */
    private boolean isSelected;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Fen, so 5000 shows as 50.00 yuan.
     */
    public long getPrice1() {
        return price1;
    }

    public void setPrice1(long price1) {
        this.price1 = price1;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Set by the screen, not part of the product's own data; false until set.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
