/*
 * Builds its whole view in code: a centred horizontal row holding an image slot, a spinner, and a
 * column with the main label over a smaller sub-label. Its state comes from four package-private
 * calls, pullToRefresh, releaseToRefresh, refreshing and reset, which swap the label text and
 * choose between image and spinner. The ILoadingLayout setters change the stored labels and the
 * drawable, and they check the spinner's visibility so they do not undo the refreshing state.
 */
package com.quameza.android.jxt.common.ui.listview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header or footer of a PullToRefreshBase: a spinner shown while refreshing, the state label
 * and an optional "last updated" line.
 */
class PullLoadingLayout extends FrameLayout implements ILoadingLayout {

    private static final int HEIGHT_DP = 60;

    private final int contentSize;
    private final ImageView loadingImage;
    private final ProgressBar progressBar;
    private final TextView labelView;
    private final TextView subLabelView;

    private CharSequence pullLabel;
    private CharSequence refreshingLabel = "正在加载...";
    private CharSequence releaseLabel = "松开立即刷新";

    PullLoadingLayout(Context context, boolean start) {
        super(context);
        // Height converted from dp to pixels and truncated: at density 2 it is 120 px, at 1.5 it
        // is 90 px.
        contentSize = (int) (HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        // start tells a header from a footer, which changes only the pull label.
        pullLabel = start ? "下拉刷新" : "上拉加载更多";

        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER_VERTICAL);
        loadingImage = new ImageView(context);
        loadingImage.setVisibility(GONE);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        // Image and spinner are half the content size, 60 px at density 2, and the text column
        // sits a quarter of it, 30 px, to their right.
        int barSize = contentSize / 2;
        inner.addView(loadingImage, new LinearLayout.LayoutParams(barSize, barSize));
        inner.addView(progressBar, new LinearLayout.LayoutParams(barSize, barSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        labelView = new TextView(context);
        labelView.setTextColor(0xFF666666);
        subLabelView = new TextView(context);
        subLabelView.setTextColor(0xFF999999);
        subLabelView.setTextSize(12);
        subLabelView.setVisibility(GONE);
        texts.addView(labelView);
        texts.addView(subLabelView);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = barSize / 2;
        inner.addView(texts, textParams);

        addView(inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Puts the view in its idle state, so the pull label shows from the start.
        reset();
    }

    int getContentSize() {
        return contentSize;
    }

    void pullToRefresh() {
        labelView.setText(pullLabel);
    }

    void releaseToRefresh() {
        labelView.setText(releaseLabel);
    }

    void refreshing() {
        labelView.setText(refreshingLabel);
        loadingImage.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    void reset() {
        labelView.setText(pullLabel);
        progressBar.setVisibility(GONE);
        // The image shows only once a drawable has been set, so a layout without one shows just
        // the text.
        loadingImage.setVisibility(loadingImage.getDrawable() != null ? VISIBLE : GONE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        subLabelView.setText(label);
        subLabelView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        loadingImage.setImageDrawable(drawable);
        // During a refresh the spinner is visible, so a new drawable is stored but stays hidden
        // until reset.
        loadingImage.setVisibility(drawable != null && progressBar.getVisibility() != VISIBLE ? VISIBLE : GONE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        // While refreshing, the new pull label is only stored and appears at the next reset or
        // pullToRefresh.
        if (progressBar.getVisibility() != VISIBLE) {
            labelView.setText(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        // Stored only; it shows at the next refreshing call, just as setReleaseLabel waits for
        // releaseToRefresh.
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        labelView.setTypeface(tf);
        subLabelView.setTypeface(tf);
    }
}
