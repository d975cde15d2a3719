/*
 * Robolectric tests of the school-bus map and its location helper. Before any location code runs,
 * each test sets the system property amap.location to a coordinate pair, and clears it again at
 * the end. The first test logs in as the parent, picks the first child in the chooser dialog, and
 * waits for the bus route to be drawn. It then checks the route's points, its two markers, the
 * detail panel and the distance label. The second starts two MyLocation requests back to back and
 * checks that each listener gets a fix.
 */
package com.quameza.android.jxt.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.schoolbus.activity.SchoolBusActivity;
import com.quameza.android.jxt.schoolbus.lbs.MyLocation;
import com.quameza.android.jxt.schoolbus.lbs.MyLocationListener;
import com.quameza.android.jxt.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The school-bus screen against the stand-in backend: the parent picks child 3001, whose bus has a
 * boarding and an alighting point.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolBusTest {

    @Test
    public void theChosenChildsBusAndPathAreShown() {
        System.setProperty("amap.location", "30.2800,120.1220");
        Backend.loginParent();
        ActivityController<SchoolBusActivity> c = Robolectric.buildActivity(SchoolBusActivity.class).setup();
        SchoolBusActivity a = c.get();
        // Two children: the picker asks which one.
        ListView children = ShadowDialog.getLatestDialog().findViewById(R.id.buildings_listview);
        children.performItemClick(null, 0, 0);

        AMap map = ((MapView) a.findViewById(R.id.school_bus_map)).getMap();
        // The route is drawn after the bus data arrives, so the wait holds until a polyline
        // exists.
        Backend.waitFor(() -> !map.getPolylines().isEmpty());
        // The route is drawn as four points, with two markers added for the two stops.
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
        assertEquals(2, map.getMarkers().size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.school_bus_detail_layout).getVisibility());
        assertEquals("浙A·S1234", ((TextView) a.findViewById(R.id.school_bus_number)).getText().toString());
        TextView distance = a.findViewById(R.id.school_bus_distance);
        assertTrue(distance.getText().toString().startsWith("与我相距"));
        // The activity is destroyed before the property is cleared, so its location work ends
        // while the coordinate is still set.
        c.destroy();
        System.clearProperty("amap.location");
    }

    @Test
    public void twoLocationRequestsAtOnceBothGetTheirFix() {
        System.setProperty("amap.location", "30.2800,120.1220");
        AMapLocation[] fixes = new AMapLocation[2];
        // Both requests are started before the looper runs, so the second starts while the first
        // is still pending.
        new MyLocation(RuntimeEnvironment.getApplication(), fix(fixes, 0)).enableLocation(5000L, 10.0f);
        new MyLocation(RuntimeEnvironment.getApplication(), fix(fixes, 1)).enableLocation(5000L, 10.0f);
        // Idling the main looper runs every queued task, delivering both results before the
        // assertions.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("amap.location");
        assertNotNull(fixes[0]);
        assertNotNull(fixes[1]);
    }

    /**
     * Builds a listener that writes a delivered fix into slot i. locationFail writes nothing, so a
     * failed request leaves its slot null and fails the assertNotNull.
     */
    private static MyLocationListener fix(AMapLocation[] fixes, int i) {
        return new MyLocationListener() {
            @Override
            public void locationFinish(AMapLocation location) {
                fixes[i] = location;
            }

            @Override
            public void locationFail() {
            }
        };
    }
}
