/*
 * Hosts the cloud course tabs in a ViewPager. The pager adapter is given the fragment manager,
 * this screen and the pager itself, and it decides how many pages stay in memory.
 */
package com.quameza.android.jxt.cloudlearning.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.quameza.android.jxt.cloudlearning.adapter.CloudTabPagerAdapter;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.parent.R;

/**
 * 云课堂: the boutique / all / my lessons tabs of CloudTab, one page each.
 */
public class CloudLearningActivity extends ToolbarActivity {

    private ViewPager pager;
    private CloudTabPagerAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cloud_learning;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.cloud_learning_title));
        pager = (ViewPager) findViewById(R.id.cloud_learning_pager);
        // The pager is ready before the adapter is set, so the adapter can be built against it.
        adapter = new CloudTabPagerAdapter(getSupportFragmentManager(), this, pager);
        // The pager keeps the adapter's cache count of pages alive on each side of the current
        // one, so those tabs are not rebuilt when the user swipes back.
        pager.setOffscreenPageLimit(adapter.getCacheCount());
        pager.setAdapter(adapter);
    }
}
