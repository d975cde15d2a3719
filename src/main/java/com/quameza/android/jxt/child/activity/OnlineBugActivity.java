package com.quameza.android.jxt.child.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.parent.R;

import shared.local.data.SharedStatic;

/**
 * 在线订购儿童定位手表
 */
public class OnlineBugActivity extends ToolbarActivity {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OnlineBugActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_online_buy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        setToolbarTitle("在线订购");
        WebView webView = (WebView) findViewById(R.id.online_buy_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The shop's pages open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(SharedStatic.watch_buy_url);
    }
}
