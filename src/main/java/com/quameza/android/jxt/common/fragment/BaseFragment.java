package com.quameza.android.jxt.common.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments: the id of the container it is shown in, a main-thread handler and
 * a typed findView on its own view.
 */
public abstract class BaseFragment extends Fragment {

    private Handler handler;

    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /*
     * The steps of a contact sync (see ContactUtil.SimpleInfoCallBack) that the main screen
     * passes on to its fragments; a fragment showing contacts overrides them.
     */

    public void load(boolean sync) {
    }

    public void reload() {
    }

    public void reloadOk() {
    }

    public void httpError() {
    }

    public void error() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) (getView().findViewById(resId));
    }
}
