/* Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: a plain in-process service written from the app's calls. */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/** A request already answered; the answer reaches the callback later on the main thread. */
class Future<T> implements AbortableFuture<T> {
    private final T result;
    private final int code;
    private boolean aborted;

    private Future(T result, int code) {
        this.result = result;
        this.code = code;
    }

    static <T> Future<T> ok(T result) {
        return new Future<T>(result, 200);
    }

    static <T> Future<T> failed(int code) {
        return new Future<T>(null, code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        ImStandin.post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (code == 200) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
