/*
 * Debug-style default listener that logs every callback and shows a toast, using the app-wide
 * context from AppConfig. On success the toast shows the result as JSON. Business errors show the
 * ResultCode text next to the server message.
 */
package com.android.http.sdk.base.callback;

import com.android.http.sdk.bean.cloudcourse.Page;
import com.android.http.sdk.util.ResultCode;
import com.android.http.sdk.util.UiUtil;
import com.base.fsr.uikit.util.log.LogUtil;
import com.google.gson.Gson;

import shared.local.data.AppConfig;

public class SimpleActionListener<T> implements PageActionListener<T> {
    private static final String TAG = "httpsdk";

    @Override
    public void OK(T obj) {
        LogUtil.i(TAG, " OK! ->" + obj);
        UiUtil.ToastShow(AppConfig.getContext(), new Gson().toJson(obj));
    }

    @Override
    public void ERROR(int code, String message) {
        LogUtil.w(TAG, " ERROR! -> code: " + code + " message: " + message);
        UiUtil.ToastShow(AppConfig.getContext(),"[" + ResultCode.getResultText(code)+"]:" + message);
    }

    protected void onDefaultShow(int code) {
        // Shows only the ResultCode text for the code; no callback in this class calls it.
        UiUtil.ToastShow(AppConfig.getContext(), ResultCode.getResultText(code));
    }

    @Override
    public void HTTPERROR(int statusCode) {
        LogUtil.w(TAG, " HTTPERROR! -> " + statusCode);
        // The codes -1 (no network) and 0 (timeouts, from messageWhat) get a toast; every other
        // code, including -2, -4 and Integer.MIN_VALUE, is only logged.
        if (statusCode == -1) {
            UiUtil.ToastShow(AppConfig.getContext(),"当前无网络");
        } else if (statusCode == 0) {
            UiUtil.ToastShow(AppConfig.getContext(),"数据加载失败");
        }
    }

    @Override
    public void OK(T obj, Page page) {
        LogUtil.i(TAG, " OK! ->" + obj);
        UiUtil.ToastShow(AppConfig.getContext(), new Gson().toJson(obj));
    }
}
