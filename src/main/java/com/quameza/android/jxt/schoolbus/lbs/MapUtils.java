/*
 * Provides the same marker-icon, distance and camera helpers as Map3DUtils, but bound to the AMap
 * 2D SDK types in com.amap.api.maps2d, so its objects cannot be mixed with those of the 3D map.
 * Marker icons are built as bitmaps and wrapped by BitmapDescriptorFactory.fromBitmap. The static
 * ZOOM is read by both moveMap and animMap, and this class has no overload that takes an explicit
 * zoom.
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

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.quameza.android.jxt.common.util.sys.ScreenUtil;

public class MapUtils
{

    private static final int ANIM_TIME = 1500;
    /**
     * Mutable shared zoom level, read on every camera call in this class.
     */
    public static float ZOOM = 16;

    /**
     * Hands back the BitmapDrawable's existing bitmap; a Drawable of any other type fails the
     * cast.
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
        // This is the copy target for the decoded resource bitmap, which is immutable and cannot
        // back a Canvas.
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

        // Text lines wrap at the icon width minus 8 px, are centred, and begin 10 px down from the
        // top of the icon.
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
        // Gives the straight-line distance in metres between the two points, the unit
        // formatDistance expects.
        return AMapUtils.calculateLineDistance(latLng1, latLng2);
    }

    public static void moveMap(AMap aMap, LatLng latLng)
    {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));
    }

    public static void animMap(AMap aMap, LatLng latLng)
    {
        // The move animates over ANIM_TIME ms to the shared ZOOM, and no completion callback is
        // given.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM), ANIM_TIME, null);
    }

    public static String formatDistance(float f)
    {
        String result = "";
        // Truncation example: 1000.9 becomes 1000 and prints as "1.0千米", while 999.99 stays in
        // metres as "999米".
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
