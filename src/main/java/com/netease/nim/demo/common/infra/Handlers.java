package com.netease.nim.demo.common.infra;

import android.content.Context;
import android.os.Handler;

public final class Handlers {

    private static Handler sharedHandler;

    /**
     * One handler on the main thread, shared by the screens that post delayed work to it.
     */
    public static synchronized Handler sharedHandler(Context context) {
        if (sharedHandler == null || sharedHandler.getLooper() != context.getMainLooper()) {
            sharedHandler = new Handler(context.getMainLooper());
        }
        return sharedHandler;
    }
}
