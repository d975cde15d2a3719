/*
 * Callbacks from BaseZoomableImageView's gestures, each without event details.
 */
package com.netease.nim.demo.common.ui.imageview;

public interface ImageGestureListener {
    void onImageGestureSingleTapConfirmed();

    void onImageGestureLongPress();

    void onImageGestureFlingDown();
}
