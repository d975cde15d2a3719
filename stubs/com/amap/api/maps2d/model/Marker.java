// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model): a marker. The code only holds some
// (TrackPlayVo), so it has no members.
package com.amap.api.maps2d.model;

public final class Marker {
}
