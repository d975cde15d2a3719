package com.classic.common.views.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the banner library com.classic.common.views.banner (not served by Maven Central):
 * the view the banners are shown in. It holds one slide per banner, shows one at a time and, while
 * cycling, moves to the next slide every few seconds. The transformer is kept but draws no
 * animation.
 */
public class SliderLayout extends FrameLayout {

    public enum Transformer {
        Default
    }

    private static final long CYCLE_DELAY = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Transformer transformer = Transformer.Default;
    private int current = 0;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            moveNextPosition();
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPresetTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    public void addSlider(View slide) {
        addView(slide, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showSlide(current);
    }

    public void removeAllSliders() {
        removeAllViews();
        current = 0;
    }

    private void moveNextPosition() {
        if (getChildCount() > 0) {
            showSlide((current + 1) % getChildCount());
        }
    }

    public void startAutoCycle() {
        stopAutoCycle();
        handler.postDelayed(next, CYCLE_DELAY);
    }

    public void stopAutoCycle() {
        handler.removeCallbacks(next);
    }

    private void showSlide(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoCycle();
        super.onDetachedFromWindow();
    }
}
