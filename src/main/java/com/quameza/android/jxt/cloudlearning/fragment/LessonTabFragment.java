/*
 * Base for lesson screen tab pages: attachTabData copies the tab's layout id into the inherited
 * layoutId, and refresh and loadMore do nothing until a page overrides them.
 */
package com.quameza.android.jxt.cloudlearning.fragment;

import com.quameza.android.jxt.cloudlearning.model.LessonTab;
import com.quameza.android.jxt.common.fragment.TabFragment;

/**
 * A tab page of the lesson screen.
 */
public abstract class LessonTabFragment extends TabFragment {

    public void attachTabData(LessonTab tabData) {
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
