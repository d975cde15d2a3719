/*
 * Holds one school notice as plain fields. content has a getter but no setter, so only the other
 * fields can be changed through methods.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A school notice; isNeedConfirm and isConfirmed are "y" or "n".
 */
public class Notice implements Serializable {

    private static final long serialVersionUID = -1811183611087052358L;
    private long id;
    private String title;
    private long createTime;
    /**
     * A notice with isNeedConfirm "y" and isConfirmed "n" is still waiting for confirmation.
     * Compare with "y".equals(...) so that a null flag does not count as "y".
     */
    private String isNeedConfirm;
    private String isConfirmed;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIsNeedConfirm() {
        return isNeedConfirm;
    }

    public void setIsNeedConfirm(String isNeedConfirm) {
        this.isNeedConfirm = isNeedConfirm;
    }

    public String getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(String isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public String getContent() {
        return content;
    }
}
