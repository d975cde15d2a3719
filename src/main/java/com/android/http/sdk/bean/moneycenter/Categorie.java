/*
 * Serializable holder for one business category of the payment center: an int id, a display name
 * and an int type code. Plain getters and setters with no checks; id and type stay 0 until set.
 */
package com.android.http.sdk.bean.moneycenter;

import java.io.Serializable;

/**
 * 缴费中心的业务类别
 */
public class Categorie implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 类别ID */
    private int categoryId;

    /** 类别名称 */
    private String name;

    /** 类别类型, 见 CategorieType */
    private int type;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
