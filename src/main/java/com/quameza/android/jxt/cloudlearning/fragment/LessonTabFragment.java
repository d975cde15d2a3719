package com.quameza.android.jxt.cloudlearning.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameza.android.jxt.cloudlearning.model.LessonTab;
import com.quameza.android.jxt.common.fragment.TabFragment;

/**
 * A tab page of the lesson screen: shows the layout its LessonTab names and sets itself up
 * (onInit) the first time it becomes current.
 */
public abstract class LessonTabFragment extends TabFragment {

    private LessonTab tabData;

    private boolean inited = false;

    public void attachTabData(LessonTab tabData) {
        this.tabData = tabData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(tabData.layoutId, container, false);
    }

    @Override
    public void onCurrent() {
        super.onCurrent();
        if (!inited && getView() != null) {
            inited = true;
            onInit();
        }
    }

    /**
     * 首次显示时初始化
     */
    protected abstract void onInit();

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
