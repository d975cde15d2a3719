// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model): a line's options. The code only holds one
// (TrackPlayVo), so it has no members.
package com.amap.api.maps2d.model;

public final class PolylineOptions {
}
