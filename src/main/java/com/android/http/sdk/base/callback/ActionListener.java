package com.android.http.sdk.base.callback;

/**
 * A request calls exactly one of these once on the main thread, unless cancelled first.
 */
public interface ActionListener<T> {
    /**
     * 当http请求正常的时候返回的数据
     *
     * @param obj
     */
	public void OK(T obj);

    /**
     * 当发生业务错误的时候会回调此方法.例如密码错误等
     * @param errorCode  错误代码
     * @param errInfo 错误描述
     */
	public void ERROR(int errorCode, String errInfo);

    /**
     * 当发生HttpClient异常时会回调此方法,如网络中断等
     * @param code
     */
	public void HTTPERROR(int code);

}
