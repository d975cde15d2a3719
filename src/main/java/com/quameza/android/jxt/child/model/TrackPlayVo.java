/*
 * Public fields with no methods, grouping AMap 2D map objects (polyline options, two marker lists,
 * one marker and a projection) with counters, screen dimensions and a status flag that callers
 * read and write directly.
 */
package com.quameza.android.jxt.child.model;

import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.List;

public class TrackPlayVo {
    public PolylineOptions normalLine;
    public List<Marker> trackMaker;
    public List<Marker> trackMaker2;
    public Marker playMarker;
    public double playDistance;
    public int playPosition;
    public int screenWidth;
    public int screenHeight;
    public int playSpeed;
    public boolean playStatus;
    public int drawPointSleep;
    public Projection projection;
}
