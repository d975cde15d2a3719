package com.android.http.sdk.base.callback;

import com.android.http.sdk.bean.cloudcourse.Page;

/**
 * 动作回调接口
 */
public interface PageActionListener<T> extends ActionListener<T> {
    /**
     * 当http请求正常的时候返回的数据
     * 该方法的调用在ActionListener.OK(T obj)之后
     * @param obj
     * @param page
     */
    public void OK(T obj, Page page);
}
