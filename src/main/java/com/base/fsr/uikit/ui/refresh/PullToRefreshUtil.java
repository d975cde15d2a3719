package com.base.fsr.uikit.ui.refresh;

import android.content.Context;
import android.text.format.DateFormat;

import com.quameza.android.jxt.common.ui.listview.ILoadingLayout;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;

import java.util.Date;

/**
 * Sets the labels a pull-to-refresh view shows.
 */
public class PullToRefreshUtil {

    /**
     * The pull, release and refreshing texts, and the time the labels were set as last update.
     */
    public static void initLabel(Context context, PullToRefreshBase<?> refreshView) {
        ILoadingLayout labels = refreshView.getLoadingLayoutProxy();
        labels.setPullLabel("下拉刷新");
        labels.setReleaseLabel("松开立即刷新");
        labels.setRefreshingLabel("正在刷新...");
        labels.setLastUpdatedLabel("最后更新：" + DateFormat.format("MM-dd HH:mm", new Date()));
    }
}
