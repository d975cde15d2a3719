/*
 * Receives MyLocation's result: the fix on success, or a failure notice.
 */
package com.quameza.android.jxt.schoolbus.lbs;

import com.amap.api.location.AMapLocation;

public interface MyLocationListener
{
    public void locationFinish(AMapLocation location);
    
    public void locationFail();
}
