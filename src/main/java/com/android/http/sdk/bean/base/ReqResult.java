/*
 * Wraps each server answer in a code, a payload and paging details. returnObject is typed Object,
 * so a reader checks resultCode first and then casts or converts the payload to the type it
 * expects.
 */
package com.android.http.sdk.bean.base;

import com.android.http.sdk.bean.cloudcourse.Page;

import java.io.Serializable;

/**
 * 服务器应答: resultCode 为 1000 表示成功, returnObject 为数据或错误描述, page 为分页信息
 */
public class ReqResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private int resultCode;

    private Object returnObject;

    /**
     * page uses the Page type of the course package and stays null until setPage is called.
     */
    private Page page;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Object getReturnObject() {
        return returnObject;
    }

    public void setReturnObject(Object returnObject) {
        this.returnObject = returnObject;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
