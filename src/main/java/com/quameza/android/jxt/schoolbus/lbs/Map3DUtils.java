/*
 * Builds map marker icons, measures and formats distances, and moves the camera, all against the
 * AMap 3D SDK types in com.amap.api.maps. Icons are made by drawTextToBitmap or drawableToBitamp,
 * then wrapped by BitmapDescriptorFactory.fromBitmap into a descriptor a marker can use. The
 * camera helpers share the mutable static ZOOM, so setting it changes the zoom of every later
 * moveMap and two-argument animMap call. calculateDistance yields metres, which formatDistance
 * turns into a display string.
 */
package com.quameza.android.jxt.schoolbus.lbs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.quameza.android.jxt.common.util.sys.ScreenUtil;

public class Map3DUtils
{

    /**
     * Camera animation length in milliseconds, shared by both animMap overloads.
     */
    private static final int ANIM_TIME = 1500;
    /**
     * Default zoom level; it is public and non-final, so any caller can change it for all later
     * camera moves that do not pass their own zoom.
     */
    public static float ZOOM = 16;

    /**
     * Returns the drawable's own backing bitmap, not a copy; the argument must be a
     * BitmapDrawable, or the cast throws ClassCastException.
     */
    public static Bitmap drawableToBitamp(Drawable drawable)
    {
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bt = bd.getBitmap();
        return bt;
    }

    public static Bitmap drawTextToBitmap(Context context, int gResId, String gText)
    {
        Resources resources = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);
        // Decoded resource bitmaps are immutable, so the icon is copied into a new mutable bitmap
        // of the same size that the Canvas can draw on.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#2A96DA"));
        textPaint.setTextSize(ScreenUtil.dip2px(14));

        // 在图标上居中绘制文字
        StaticLayout sl = new StaticLayout(gText, textPaint, newBitmap.getWidth() - 8, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);

        int i = (newBitmap.getHeight() - sl.getHeight()) / 3;

        // The text block wraps at the icon width minus 8 px and is centred horizontally; this
        // shift makes it start 10 px below the icon's top edge.
        canvas.translate(0, 10);
        sl.draw(canvas);

        return newBitmap;
    }

    public static BitmapDescriptor getIcon(Drawable gesIcon)
    {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(drawableToBitamp(gesIcon));
        return bitmap;
    }

    public static BitmapDescriptor getIcon(Context context, int gResId, String gText)
    {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(drawTextToBitmap(context, gResId, gText));
        return bitmap;
    }

    public static float calculateDistance(LatLng latLng1, LatLng latLng2)
    {
        return AMapUtils.calculateLineDistance(latLng1, latLng2);
    }

    public static void moveMap(AMap aMap, LatLng latLng)
    {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));
    }

    public static void animMap(AMap aMap, LatLng latLng)
    {
        // With a null callback the caller is not told when the 1.5 s animation ends or is
        // cancelled.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM), ANIM_TIME, null);
    }

    public static void animMap(AMap aMap, LatLng latLng, float zoom)
    {
        // Same animation as above, but with an explicit zoom that leaves the shared ZOOM
        // untouched.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), ANIM_TIME, null);
    }

    public static String formatDistance(float f)
    {
        String result = "";
        // The float is truncated, not rounded: 999.9 gives "999米", and 1500.7 becomes 1500 and
        // then 1500 / 1000 gives "1.5千米"; 2000 prints as "2.0千米" because Float.toString always
        // shows a decimal point.
        int i = (int) f;
        if (i < 1000)
        {
            result = i + "米";
        }
        else
        {
            result = ((float) i / 1000.0F) + "千米";
        }
        return result;
    }
}
