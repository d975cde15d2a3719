package com.quameza.android.jxt.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.schoolbus.activity.SchoolBusActivity;
import com.quameza.android.jxt.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        System.err.println("T " + System.currentTimeMillis() + " after: System.setProperty('amap.location', '30.");
        Backend.loginParent();
        System.err.println("T " + System.currentTimeMillis() + " after: Backend.loginParent();");
        ActivityController<SchoolBusActivity> c = Robolectric.buildActivity(SchoolBusActivity.class).setup();
        System.err.println("T " + System.currentTimeMillis() + " after: ActivityController<SchoolBusActivity> c ");
        SchoolBusActivity a = c.get();
        System.err.println("T " + System.currentTimeMillis() + " after: SchoolBusActivity a = c.get();");
        // Two children: the picker asks which one.
        ListView children = ShadowDialog.getLatestDialog().findViewById(R.id.buildings_listview);
        System.err.println("T " + System.currentTimeMillis() + " after: ListView children = ShadowDialog.getLate");
        children.performItemClick(null, 0, 0);
        System.err.println("T " + System.currentTimeMillis() + " after: children.performItemClick(null, 0, 0);");

        AMap map = ((MapView) a.findViewById(R.id.school_bus_map)).getMap();
        System.err.println("T " + System.currentTimeMillis() + " after: AMap map = ((MapView) a.findViewById(R.i");
        Backend.waitFor(() -> !map.getPolylines().isEmpty());
        System.err.println("T " + System.currentTimeMillis() + " after: Backend.waitFor(() -> !map.getPolylines(");
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
        System.err.println("T " + System.currentTimeMillis() + " after: assertEquals(4, map.getPolylines().get(0");
        assertEquals(2, map.getMarkers().size());
        System.err.println("T " + System.currentTimeMillis() + " after: assertEquals(2, map.getMarkers().size())");
        assertEquals(View.VISIBLE, a.findViewById(R.id.school_bus_detail_layout).getVisibility());
        System.err.println("T " + System.currentTimeMillis() + " after: assertEquals(View.VISIBLE, a.findViewByI");
        assertEquals("浙A·S1234", ((TextView) a.findViewById(R.id.school_bus_number)).getText().toString());
        System.err.println("T " + System.currentTimeMillis() + " after: assertEquals('浙A·S1234', ((TextView) a.f");
        TextView distance = a.findViewById(R.id.school_bus_distance);
        System.err.println("T " + System.currentTimeMillis() + " after: TextView distance = a.findViewById(R.id.");
        assertTrue(distance.getText().toString().startsWith("与我相距"));
        System.err.println("T " + System.currentTimeMillis() + " after: assertTrue(distance.getText().toString()");
        c.destroy();
        System.err.println("T " + System.currentTimeMillis() + " after: c.destroy();");
        System.clearProperty("amap.location");
        System.err.println("T " + System.currentTimeMillis() + " after: System.clearProperty('amap.location');");
    }
}
