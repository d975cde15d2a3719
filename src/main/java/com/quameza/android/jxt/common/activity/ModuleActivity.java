/*
 * Base activity that puts a subclass's content view inside a shared root layout. That layout also
 * holds a loading animation, an empty-state background, a status bar and a GPS hint. onCreate
 * builds the root, starts the loading animation, then checks the network. With no network, it
 * hides loading and content and shows the status bar and the empty background. Subclasses supply
 * content through getSubView and later reveal it with updateLoadingView(1) or setEmptyVisibility.
 */
package com.quameza.android.jxt.common.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.common.util.sys.NetworkUtil;
import com.quameza.android.jxt.parent.R;

public abstract class ModuleActivity extends ToolbarActivity {

    protected View loadingView;
    protected View emptyBg;
    protected View notifyBar;
    protected View gpsDescBg;
    protected TextView emptyHint;
    protected ImageView loadingImg;
    protected AnimationDrawable animation;
    protected FrameLayout flayout;

    private boolean idNeedLoad = false;
    @Override
    protected int getLayoutResource() {
        return R.layout.root_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before updateLoadingView, which uses loadingView, flayout and loadingImg
        // as set here.
        initRootView();
        updateLoadingView(0);
        // Runs after flag 0 so that an offline result replaces the loading state just shown.
        initNetStatus();
    }

    private void initRootView () {
        initAnimationView();
        flayout = (FrameLayout) findViewById(R.id.sub_view);
        // getSubView is called inside super.onCreate, so anything it needs must exist before the
        // code that follows the super call in a subclass's onCreate.
        flayout.addView(getSubView());
        emptyBg = findViewById(R.id.emptyBg);
        notifyBar = findViewById(R.id.status_notify_bar);
        notifyBar.setVisibility(View.GONE);
        emptyHint = (TextView) findViewById(R.id.message_list_empty_hint);
        gpsDescBg = findViewById(R.id.gps_desc);
    }


    void initNetStatus() {
        if (!NetworkUtil.isNetAvailable(this) ) {
            updateLoadingView(-1);
            notifyBar.setVisibility(View.VISIBLE);
            emptyBg.setVisibility(View.VISIBLE);
            emptyHint.setText(getString(com.base.fsr.uikit.R.string.empty));
            ((TextView) notifyBar.findViewById(R.id.status_desc_label) ).setText("请检查网络");
            // Tapping the bar only shows a toast; it opens no settings screen.
            notifyBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.showToast(ModuleActivity.this, "设置网络");
                }
            });
            loadingView.setVisibility(View.GONE);
        }
    }


    private void initAnimationView () {
        loadingView = findViewById(R.id.common_loading_layout);
        loadingImg = (ImageView) findViewById(R.id.common_loading__img);
    }

    protected abstract View getSubView();

    /**
     *
     * @param flag -1隐藏加载动画和列表，0显示加载动画，1显示列表（gridview或listview），隐藏掉动画
     */
    public void updateLoadingView (int flag) {
        // Any flag other than -1, 0 or 1 changes nothing. Flag 0 sets the background again on each
        // call, so a fresh AnimationDrawable is fetched and started each time.
        switch (flag) {
            case -1 :
                loadingView.setVisibility(View.GONE);
                flayout.setVisibility(View.GONE);

                if (animation != null && animation.isRunning()) {
                    animation.stop();
                }
                break;
            case 0 :
                loadingView.setVisibility(View.VISIBLE);
                flayout.setVisibility(View.GONE);
                loadingImg.setBackgroundResource(R.anim.child_loading);
                animation = (AnimationDrawable) loadingImg.getBackground();
                animation.start();
                break;
            case 1 :
                loadingView.setVisibility(View.GONE);
                flayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setEmptyHint (int stringId) {

        emptyHint.setText(getString(stringId));
    }

    public void setEmptyHint (String propStr) {
        emptyHint.setText(propStr);
    }

    public void setGpsViewVisibility (boolean display) {
        gpsDescBg.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    /**
     * The empty background and the content frame are always set to opposite states; the loading
     * view is left as it is.
     */
    public void setEmptyVisibility (boolean display) {

        emptyBg.setVisibility(display ? View.VISIBLE : View.GONE);
        flayout.setVisibility(!display ? View.VISIBLE : View.GONE);
    }

}
