/*
 * Feeds every touch to one GestureDetector whose callbacks pass single taps, long presses and
 * downward flings on to the ImageGestureListener, when one is set. Events the detector does not
 * consume fall through to ImageView's own touch handling. The listener and detector are protected
 * so subclasses can reach them.
 */
package com.netease.nim.demo.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view that reports taps, long presses and a downward fling to its gesture listener.
 */
public class BaseZoomableImageView extends ImageView {

    protected ImageGestureListener imageGestureListener;
    protected final GestureDetector gestureDetector;

    public BaseZoomableImageView(Context context) {
        this(context, null);
    }

    public BaseZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming; without it no tap,
                // long press or fling would be reported.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap timeout passes, so a double tap is not
                // reported as two taps.
                if (imageGestureListener != null) {
                    imageGestureListener.onImageGestureSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (imageGestureListener != null) {
                    imageGestureListener.onImageGestureLongPress();
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling mostly downwards closes the picture.
                if (imageGestureListener != null && velocityY > 0 && Math.abs(velocityY) > 2 * Math.abs(velocityX)) {
                    // With velocityY 3000 and velocityX 1000 the test passes, as 3000 exceeds
                    // 2000; with velocityX 1600 it fails and the fling is left unconsumed.
                    imageGestureListener.onImageGestureFlingDown();
                    return true;
                }
                return false;
            }
        });
    }

    public void setImageGestureListener(ImageGestureListener listener) {
        this.imageGestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector goes first; only events it leaves go to ImageView.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
