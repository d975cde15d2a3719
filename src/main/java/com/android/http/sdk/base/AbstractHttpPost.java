/*
 * Runs one POST request on a worker thread and hands the outcome to listener callbacks through a
 * shared Handler. run() first asks findSaveData() for stored data. Without it, run() checks
 * connectivity, sends the request, parses the body into ReqResult and, on code 1000, converts the
 * return object with getFromType() and stores it through SaveData(). Each outcome, including
 * exceptions mapped by messageWhat(), is packed into a Message whose what holds the code. The
 * static handler then dispatches it to OK, ERROR or HTTPERROR unless cancel() was called first.
 */
package com.android.http.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.base.callback.PageActionListener;
import com.android.http.sdk.bean.base.ReqResult;
import com.android.http.sdk.bean.cloudcourse.Page;
import com.android.http.sdk.util.NetUtil;
import com.android.http.sdk.util.ResultCode;
import com.base.fsr.uikit.util.log.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import db.ConfigDao;
import db.ContactDao;
import db.GroupSetDao;
import db.ModulesDao;
import db.ReadFlagDao;
import db.StudentDao;
import db.UserDao;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import shared.local.data.AppConfig;

/**
 * 异步Http基础方法
 */
public abstract class AbstractHttpPost<T> extends AbstractHttpBase implements Runnable {
    /**
     * These DAO fields are static, so every constructor reassigns them from its own Context and
     * all instances share the most recent assignment.
     */
    protected static ConfigDao configDao;
    protected static UserDao userDao;
    protected static ContactDao contactDao;
    protected static StudentDao studentDao;
    protected static ReadFlagDao readFlagDao;
    protected static GroupSetDao groupSetDao;
    protected static ModulesDao modulesDao;

    protected static final Gson gson;
    /**
     * Both listeners start as no-op objects so the handler can call both unconditionally; each
     * constructor replaces only the one it receives, leaving the other silent.
     */
    protected ActionListener<T> listener = new EmptyActionListener();
    protected PageActionListener<T> pageListener = new EmptyPageActionListener();

    class EmptyActionListener implements ActionListener<T> {
        @Override
        public void OK(T object) {
        }

        @Override
        public void ERROR(int code, String msg) {
        }

        @Override
        public void HTTPERROR(int code) {
        }
    }

    class EmptyPageActionListener implements PageActionListener<T> {
        @Override
        public void OK(T object) {
        }

        @Override
        public void ERROR(int code, String msg) {
        }

        @Override
        public void HTTPERROR(int code) {
        }

        @Override
        public void OK(T object, Page page) {
        }
    }

    public AbstractHttpPost(Context ctx, ActionListener<T> listener) {
        super(ctx);
        configDao = ConfigDao.getInstance(ctx);
        userDao = UserDao.getInstance(ctx);
        contactDao = ContactDao.getInstance(ctx);
        studentDao = StudentDao.getInstance(ctx);
        readFlagDao = ReadFlagDao.getInstance(ctx);
        groupSetDao = GroupSetDao.getInstance(ctx);
        modulesDao = ModulesDao.getInstance(ctx);
        // A null listener keeps the no-op default rather than storing null.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public AbstractHttpPost(Context ctx, PageActionListener<T> pageListener) {
        super(ctx);
        configDao = ConfigDao.getInstance(ctx);
        userDao = UserDao.getInstance(ctx);
        contactDao = ContactDao.getInstance(ctx);
        studentDao = StudentDao.getInstance(ctx);
        readFlagDao = ReadFlagDao.getInstance(ctx);
        groupSetDao = GroupSetDao.getInstance(ctx);
        modulesDao = ModulesDao.getInstance(ctx);
        if (pageListener != null) {
            this.pageListener = pageListener;
        }
    }

    /**
     * gson的fromJson方法必须要Type,
     * 由子类的getFromType()方法获取
     */
    @SuppressWarnings("unchecked")
    protected T from(Object obj) throws Exception {
        // Serializes the loosely parsed return object back to JSON so Gson can rebuild it as the
        // concrete type from getFromType(), which the erased type parameter T cannot supply at
        // runtime.
        String json = gson.toJson(obj);
        Type typeurl = getFromType();
        return (T) (gson.fromJson(json, typeurl));
    }

    /**
     * For example, TIME_DAY is 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
     */
    protected static final long TIME_DAY = 24 * 60 * 60 * 1000;
    protected static final long TIME_HOUR = 60 * 60 * 1000;
    protected static final long TIME_MINUTE = 60 * 1000;

    @Override
    public void run() {
        // what defaults to 1000, so data returned by findSaveData() is delivered as a success
        // without any network request.
        final Message msg = handler.obtainMessage();
        msg.obj = this;
        Bundle bundle = new Bundle();
        msg.setData(bundle);
        msg.what = 1000;
        try {

            T objdata = findSaveData();

            if (objdata != null) {
                // If the stored value is not Serializable, this cast throws; the catch then
                // reports the failure with code -100.
                bundle.putSerializable("data", (Serializable) objdata);
            } else {
                // 检测是否有网络
                if (NetUtil.isNetworkConnected(context)) {
                    // 发送数据
                    long timeUseStart = System.currentTimeMillis();
                    HttpResponse res = sendDate(Method.POST);
                    String result = entityToString(res.getEntity());

                    LogUtil.d(TAG, "cmd -> " + getCmd() + " [result]:" + result);

                    // A malformed body throws JsonParseException, which messageWhat() maps to -4.
                    ReqResult rst = gson.fromJson(result, ReqResult.class);

                    int code = rst.getResultCode();
                    msg.arg1 = code;
                    // The server's code becomes the message code, so codes above 1000 reach ERROR
                    // and codes below 1000 reach HTTPERROR in the handler.
                    msg.what = code;
                    long time = System.currentTimeMillis() - timeUseStart;
                    String strLog = "耗时(毫秒)：" + time + "  CMD->" + getCmd()
                            + " [code]:" + code;
                    // The log level rises with elapsed time: for example, 1200 ms logs at info and
                    // 6000 ms at error.
                    if (time > 5000) {
                        LogUtil.e(TAG, strLog);
                    } else if (time > 3000) {
                        LogUtil.w(TAG, strLog);
                    } else if (time > 1000) {
                        LogUtil.i(TAG, strLog);
                    } else if (time > 500) {
                        LogUtil.d(TAG, strLog);
                    } else {
                        LogUtil.v(TAG, strLog);
                    }
                    // Only code 1000 converts and saves the data; the page is added only when the
                    // server sent one.
                    if (code == 1000) {
                        T data = from(rst.getReturnObject());
                        SaveData(data);
                        bundle.putSerializable("data", (Serializable) data);
                        Page page = rst.getPage();
                        if (page != null) {
                            bundle.putSerializable("page", page);
                        }
                    } else {
                        // The error text is the return object as a string or, when that is absent,
                        // the ResultCode text for the code.
                        String returnObject = rst.getReturnObject() != null ? String.valueOf(rst.getReturnObject()) : ResultCode.getResultText(code);
                        bundle.putString("msg", returnObject);
                    }
                } else {
                    // -1 marks no network; no request is sent in that case.
                    msg.what = -1;// 表示无网络
                }
            }
        } catch (Exception e) {
            msg.what = messageWhat(e);
            // The exception is stored under "data" so the handler can read its message in the -100
            // branch.
            bundle.putSerializable("data", e);
        } finally {
            // onDispose runs on the worker thread in every case, before the message is sent.
            onDispose();
        }
        msg.sendToTarget();
    }

    /**
     * 子类可以通过该方法将返回对象保存到数据库和内存中
     */
    protected void SaveData(T object) {
    }

    /**
     * 子类可以通过该方法返回已保存的数据,不为null时不再请求网络
     */
    protected T findSaveData() {
        return null;
    }

    protected abstract Type getFromType();

    /**
     * 根据异常类型返回code值
     */
    private int messageWhat(Throwable e) {
        // Timeouts give 0, other socket errors give -2, and JSON parse errors give -4; a null
        // exception or any other type keeps the default -100.
        int code = -100;
        if (e != null) {
            if (e instanceof ConnectTimeoutException) {
                code = 0;
            } else if (e instanceof SocketTimeoutException) {
                code = 0;
            } else if (e instanceof java.net.SocketException) {
                code = -2;
            } else if (e instanceof JSONException || e instanceof JsonParseException) {
                code = -4;
            }
            if (AppConfig.isDebug()) {
                e.printStackTrace();
            }
            System.err.println("---(" + code + ")--" + e.getMessage() + "--");
        }
        return code;
    }

    /**
     * One handler serves all instances; msg.obj carries the request object, so callbacks run on
     * the handler's looper thread, not on the worker thread.
     */
    protected static final Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            final int what = msg.what;
            final AbstractHttpPost handlerThis = (AbstractHttpPost) msg.obj;
            final Object obj = msg.getData().get("data");
            final Page page = (Page) msg.getData().get("page");
            // A cancelled request gets no callbacks and dispose() is not called, although the
            // network work has already run.
            if (!handlerThis.isCancel) {
                if (what == 1000) {
                    if (handlerThis.listener != null) {
                        handlerThis.listener.OK(obj);
                    }
                    if (handlerThis.pageListener != null) {
                        // The page listener receives OK(obj) and then OK(obj, page); page is null
                        // when the response had none.
                        handlerThis.pageListener.OK(obj);
                        handlerThis.pageListener.OK(obj, page);
                    }
                } else if (what > 1000) {
                    // 大于1000的code表示业务错误信息
                    if (handlerThis.listener != null) {
                        handlerThis.listener.ERROR(what, msg.getData().getString("msg"));
                    }
                    if (handlerThis.pageListener != null) {
                        handlerThis.pageListener.ERROR(what, msg.getData().getString("msg"));
                    }
                } else if (what == -100) {
                    // For -100, debug builds pass the exception message through ERROR, while other
                    // builds report only HTTPERROR(Integer.MIN_VALUE).
                    Throwable e = (Throwable) obj;
                    LogUtil.w(TAG, e.getMessage(), e);
                    String errorText = e.getMessage();
                    if (AppConfig.isDebug()) {
                        if (handlerThis.listener != null) {
                            handlerThis.listener.ERROR(what, errorText);
                        }
                        if (handlerThis.pageListener != null) {
                            handlerThis.pageListener.ERROR(what, errorText);
                        }
                    } else {
                        if (handlerThis.listener != null) {
                            handlerThis.listener.HTTPERROR(Integer.MIN_VALUE);
                        }
                        if (handlerThis.pageListener != null) {
                            handlerThis.pageListener.HTTPERROR(Integer.MIN_VALUE);
                        }
                    }
                    if ("请先登录".equals(errorText) && handlerThis.context instanceof Activity) {
                    }
                } else {
                    // The remaining codes reach HTTPERROR: -1, 0, -2, -4, and server codes below
                    // 1000.
                    if (handlerThis.listener != null) {
                        handlerThis.listener.HTTPERROR(what);
                    }
                    if (handlerThis.pageListener != null) {
                        handlerThis.pageListener.HTTPERROR(what);
                    }
                }
                // dispose() runs only after all callbacks for this result have returned.
                handlerThis.dispose();
            }
        }
    };
    /**
     * Set by cancel(). It is read only when the result is dispatched, so cancelling does not stop
     * a request that is already running.
     */
    private boolean isCancel;

    protected void onDispose() {
    }

    public void cancel() {
        isCancel = true;
    }

    static {
        // Gson is created once and shared by every request for both parsing and conversion.
        gson = new Gson();
    }

}
