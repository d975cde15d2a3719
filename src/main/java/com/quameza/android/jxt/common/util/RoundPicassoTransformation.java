/*
 * A Picasso transformation that centre-crops the image to a square, then paints that square
 * through a BitmapShader as a circle on a new bitmap, recycling the intermediate bitmaps and
 * returning only the circle.
 */
package com.quameza.android.jxt.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Crops a loaded image to the largest circle in its centre, as head images are shown.
 */
public class RoundPicassoTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centres the square: a 200x300 image gives size 200, x 0 and y 50.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap may return the source itself when no crop is needed, so the source is
        // recycled only when a copy was made; square is recycled after drawing in either case.
        if (square != source) {
            source.recycle();
        }
        // A bitmap may have no config, in which case ARGB_8888 is used.
        Bitmap.Config config = square.getConfig() != null ? square.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(size, size, config);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        square.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso puts this key into its cache key, so a different transformation must not reuse
        // "round".
        return "round";
    }
}
