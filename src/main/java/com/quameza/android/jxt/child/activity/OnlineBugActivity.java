/*
 * Opens the watch shop's web page in this WebView screen, reusing the parent's page handling and
 * registering the screen with the application.
 */
package com.quameza.android.jxt.child.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.comments.constant.WebViewObj;
import com.quameza.android.jxt.main.activity.WebViewActivity;

import shared.local.data.SharedStatic;

/**
 * 在线订购儿童定位手表: the watch shop's page, opened inside this screen under a fixed title.
 */
public class OnlineBugActivity extends WebViewActivity {

    public static void start(Context context) {
        WebViewObj obj = new WebViewObj();
        obj.setTitle("在线订购");
        obj.setUrl(SharedStatic.watch_buy_url);
        obj.setChangeTitle(false);
        Intent intent = new Intent();
        intent.setClass(context, OnlineBugActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and clears the screens
        // above it, rather than stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_OBJ, obj);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the screen in the application's activity list, after the parent has built it.
        JxtApplication.getInstance().addActivity(this);
    }
}
