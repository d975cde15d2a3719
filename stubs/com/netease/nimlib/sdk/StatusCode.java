/* Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: a plain in-process service written from the app's calls. */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED, KICKOUT, PWD_ERROR, FORBIDDEN;

    /** The statuses after which the client does not log in again by itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR || this == FORBIDDEN;
    }
}
