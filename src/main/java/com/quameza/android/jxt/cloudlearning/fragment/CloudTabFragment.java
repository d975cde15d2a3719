package com.quameza.android.jxt.cloudlearning.fragment;

import com.quameza.android.jxt.cloudlearning.model.CloudTab;
import com.quameza.android.jxt.common.fragment.TabFragment;

/**
 * A tab page of the cloud lessons screen.
 */
public abstract class CloudTabFragment extends TabFragment {

    public void attachTabData(CloudTab tabData) {
        this.layoutId = tabData.layoutId;
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
    }

    /**
     * 上拉加载更多
     */
    public void loadMore() {
    }
}
