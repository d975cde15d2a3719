// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): the map's screen projection. The code only
// holds one (TrackPlayVo), so it has no members.
package com.amap.api.maps2d;

public final class Projection {
}
