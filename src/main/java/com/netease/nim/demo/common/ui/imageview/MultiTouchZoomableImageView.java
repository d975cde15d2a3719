/*
 * Runs a ScaleGestureDetector ahead of the base gestures; while a pinch is in progress it takes
 * the events, so taps and flings are not reported mid-pinch. Zoom is done with the view's scale
 * and pivot properties, not the image matrix.
 */
package com.netease.nim.demo.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Adds two-finger zoom, between the fitted size and four times it, around the fingers' centre.
 */
public class MultiTouchZoomableImageView extends BaseZoomableImageView {

    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public MultiTouchZoomableImageView(Context context) {
        this(context, null);
    }

    public MultiTouchZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped between 1 and 4: at scale 3 a factor of 1.5 gives 4.5, kept as 4.
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                // Pivot at the fingers' centre keeps that point still while scaling.
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                scale = next;
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, including the lifting ones, must reach the detector before isInProgress is
        // checked.
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
