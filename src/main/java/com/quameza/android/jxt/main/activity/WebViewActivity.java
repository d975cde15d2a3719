/*
 * Shows a web page described by a serialized WebViewObj passed under "webViewObj". onCreate takes
 * the title and address from the object and loads the page with JavaScript turned on. When the
 * object allows it, the page's own title replaces the toolbar title.
 */
package com.quameza.android.jxt.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quameza.android.jxt.comments.constant.WebViewObj;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.parent.R;

/**
 * 网页: 打开WebViewObj给出的地址
 */
public class WebViewActivity extends ToolbarActivity {

    protected static final String EXTRA_OBJ = "webViewObj";

    public static void start(Context context, WebViewObj obj) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_OBJ, obj);
        context.startActivity(intent);
    }

    /**
     * 回到已打开的网页(如支付完成后)
     */
    public static void start(Context context, Intent intent) {
        // Reuses the caller's intent with its extras. CLEAR_TOP with SINGLE_TOP brings an existing
        // instance to the top and closes the activities above it, instead of making a new one.
        intent.setClass(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebViewObj obj = (WebViewObj) getIntent().getSerializableExtra(EXTRA_OBJ);
        // Without the object there is no address to load, so the screen closes at once.
        if (obj == null) {
            finish();
            return;
        }
        setToolbarTitle(obj.getTitle());
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is applied only when the object allows it, otherwise the title
                // from the object stays.
                if (obj.isChangeTitle()) {
                    setToolbarTitle(title);
                }
            }
        });
        webView.loadUrl(obj.getUrl());
    }
}
