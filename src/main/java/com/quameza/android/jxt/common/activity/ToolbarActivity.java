package com.quameza.android.jxt.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameza.android.jxt.common.ui.dialog.DialogMaker;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

/**
 * Screen with the app's toolbar: a centred title (toolbar_title) and the up arrow.
 * Content that holds its own R.id.toolbar (include @layout/toolbar) is shown as it is; any other
 * content is put under the shared toolbar of toolbar_activity.
 */
public abstract class ToolbarActivity extends TActivity {

    protected Toolbar toolbar;
    private TextView tvToolbarTitle;

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    /**
     * Content that holds no toolbar of its own is put under the shared one.
     */
    @Override
    public void setContentView(View view) {
        if (view.findViewById(R.id.toolbar) != null) {
            super.setContentView(view);
        } else {
            super.setContentView(R.layout.toolbar_activity);
            ((ViewGroup) findViewById(R.id.toolbar_content)).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        initToolbar();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar.setTitle(com.base.fsr.uikit.R.string.empty);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled());
    }

    /**
     * Whether the toolbar shows the up arrow; every screen has one unless it says otherwise.
     */
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    public void setToolbarTitle(String title) {
        tvToolbarTitle.setText(title);
    }

    /**
     * Shows or hides the whole toolbar.
     */
    public void setToolbarDiaplay(boolean display) {
        toolbar.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    /**
     * The up arrow goes back as the back key does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showProgressDialog(Context context, String message) {
        DialogMaker.showProgressDialog(context, message);
    }

    protected void showProgressDialog(Context context, String message, boolean cancelable) {
        DialogMaker.showProgressDialog(context, message, cancelable);
    }

    protected void dismissProgressDialog() {
        DialogMaker.dismissProgressDialog();
    }

    protected void showToast(String message) {
        Util.showToast(this, message);
    }
}
