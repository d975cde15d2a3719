/*
 * Robolectric tests that drive the child-watch screens from the UI and check what the server
 * stored. Each test logs in, builds an activity with the child or watch passed as an intent extra,
 * and acts through menu items, list clicks and dialog buttons. It then polls with Backend.waitFor
 * until the asynchronous round trip shows up in the views, in a toast, or in the collections held
 * by Backend.server. The list helpers unwrap the EWXListView and convert data rows to adapter
 * positions, which count header and footer views. Editor screens are built as separate activities,
 * and their results are handed back to the list screen by hand.
 */
package com.quameza.android.jxt.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.android.http.sdk.HttpChildWatchServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.BindWatch;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.WatchGuard;
import com.android.http.sdk.bean.WatchRail;
import com.google.gson.JsonObject;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.child.activity.ChildFindActivity;
import com.quameza.android.jxt.child.activity.FamilyNumberActivity;
import com.quameza.android.jxt.child.activity.GuardEditActivity;
import com.quameza.android.jxt.child.activity.GuardSettingActivity;
import com.quameza.android.jxt.child.activity.GuardianActivity;
import com.quameza.android.jxt.child.activity.MuteEditActivity;
import com.quameza.android.jxt.child.activity.RailEditActivity;
import com.quameza.android.jxt.child.activity.ShareAppActivity;
import com.quameza.android.jxt.child.activity.WalkRouteActivity;
import com.quameza.android.jxt.child.dialog.BuyDialog;
import com.quameza.android.jxt.child.dialog.CallDialog;
import com.quameza.android.jxt.child.dialog.ReCallDialog;
import com.quameza.android.jxt.cloudlearning.activity.CloudMessageActivity;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

/**
 * The child-watch screens against the stand-in backend, logged in as the seeded parent, whose child
 * 3001 wears watch W3001 and whose child 3002 has none.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildWatchTest {

    /**
     * The first child of the logged-in account. It is reloaded before every test, and withChild
     * sends it to the screens.
     */
    private ChildInfo child;

    @Before
    public void login() {
        // Must come before EwxCache is read, because the account and its children are filled in by
        // the login.
        Backend.loginParent();
        child = EwxCache.getAccount().getChildInfos().get(0);
    }

    private Intent withChild() {
        // The child goes under the same "bind_watch" key that withWatch uses for a BindWatch, so
        // screens reading that key get a ChildInfo here.
        return new Intent().putExtra("bind_watch", child);
    }

    private static Intent withWatch() {
        // Only the watch id is set. The screens given this intent use nothing else from it to
        // query their data.
        BindWatch watch = new BindWatch();
        watch.setWatchId("W3001");
        return new Intent().putExtra("bind_watch", watch);
    }

    private static ListView list(Activity a, int id) {
        // The layout holds an EWXListView wrapper, but the adapter, listeners and header counts
        // live on the ListView it wraps, so every list helper goes through this call.
        return ((EWXListView) a.findViewById(id)).getRefreshableView();
    }

    private static int rows(ListView list) {
        // Counts data rows only. For example, an adapter count of 3 with one header and no footer
        // gives 2 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static Object item(ListView list, int row) {
        // Maps a data row to an adapter position. With one header view, row 0 is adapter position
        // 1.
        return list.getAdapter().getItem(row + list.getHeaderViewsCount());
    }

    private static void longClickAndConfirm(ListView list, int row) {
        // Calls the listener directly with a null view and id 0, so only the position reaches the
        // screen. The long click is expected to open a confirm dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row + list.getHeaderViewsCount(), 0);
        // Takes whatever dialog was opened last, so nothing else may open a dialog between the
        // long click and this press.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
    }

    private static String toast() {
        // Returns null if no toast was shown. The waits compare with the literal first, so a null
        // result just keeps them polling.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the editor the list screen started, sets the two times, saves, and hands the result back. */
    private static <T extends Activity> void edit(Activity list, Class<T> editor, String start, String end) {
        // The list screen must have started the editor for a result just before this call. Its
        // intent carries what the editor needs, such as the entry chosen for editing.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        T e = Robolectric.buildActivity(editor, started).setup().get();
        ((TextView) e.findViewById(R.id.watch__mute_starttime_tv)).setText(start);
        ((TextView) e.findViewById(R.id.watch__mute_endtime_tv)).setText(end);
        // Both time fields are set before saving, so the saved entry always carries the start and
        // end given by the caller.
        shadowOf(e).clickMenuItem(R.id.action_child_save);
        // Saving goes to the server asynchronously. The editor finishes only once the answer has
        // come back.
        Backend.waitFor(e::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        // Robolectric does not route the editor's result back on its own, so an OK result with no
        // data is delivered here. The list screen reloads in response.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
    }

    @Test
    public void familyNumbersAreShownAndASetOneIsStored() {
        // Builds the screen for the first child. It loads the family numbers from the server after
        // setup.
        FamilyNumberActivity a = Robolectric.buildActivity(FamilyNumberActivity.class, withChild()).setup().get();
        EditText first = a.findViewById(R.id.family_number1_et);
        // Waiting for the loaded first number keeps the late server answer from overwriting the
        // edits made below.
        Backend.waitFor(() -> "13800000011".equals(first.getText().toString()));
        ((EditText) a.findViewById(R.id.family_number2_et)).setText("");
        ((EditText) a.findViewById(R.id.family_number4_et)).setText(" 13800000014 ");
        // Saves all four fields as shown. The second field is empty and the fourth has surrounding
        // spaces.
        shadowOf(a).clickMenuItem(R.id.action_child_save);
        Backend.waitFor(() -> "亲情号码设置成功".equals(toast()));

        // A fresh screen reloads from the server, so what it shows is what was stored.
        FamilyNumberActivity again = Robolectric.buildActivity(FamilyNumberActivity.class, withChild()).setup().get();
        EditText fourth = again.findViewById(R.id.family_number4_et);
        // The fourth number comes back without its spaces, so the value was trimmed before it was
        // stored.
        Backend.waitFor(() -> "13800000014".equals(fourth.getText().toString()));
        // the numbers set replace the watch's whole set: the cleared one stays cleared
        assertEquals("", ((EditText) again.findViewById(R.id.family_number2_et)).getText().toString());

        // offline, the numbers can't be fetched, and the user is told so before saving blanks
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the next screen built sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The activity itself is not kept; only the toast it raises is checked.
        Robolectric.buildActivity(FamilyNumberActivity.class, withChild()).setup();
        Backend.waitFor(() -> "网络错误".equals(toast()));
    }

    @Test
    public void schoolGuardTimesAreAddedEditedSwitchedAndDeleted() {
        // Lists the school guard periods of the first child's watch.
        GuardSettingActivity a = Robolectric.buildActivity(GuardSettingActivity.class, withChild()).setup().get();
        ListView list = list(a, R.id.watch_rail_list);
        // At least two periods must have loaded before counting, or before would capture an empty
        // or partial list.
        Backend.waitFor(() -> rows(list) >= 2);
        int before = rows(list);

        // The add menu starts GuardEditActivity for a result, which edit picks up.
        shadowOf(a).clickMenuItem(R.id.action_child_watch_rail_add);
        edit(a, GuardEditActivity.class, "12:00", "12:30");
        Backend.waitFor(() -> rows(list) == before + 1);
        // The new period comes back as row 0. The time typed as "12:00" is stored without its
        // colon as "1200", with a date flag of "1".
        WatchGuard added = (WatchGuard) item(list, 0);
        assertEquals("1200", added.getStartTime());
        assertEquals("1", added.getDateFlag());

        // Clicking the first data row opens the editor on that period. Its position is the header
        // count, and the view is null.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        edit(a, GuardEditActivity.class, "12:00", "13:00");
        Backend.waitFor(() -> "1300".equals(((WatchGuard) item(list, 0)).getEndTime()));

        // The new period starts switched on; a tap switches it off on the server.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.watch_mute_item_switch).performClick();
        Backend.waitFor(() -> "设置成功".equals(toast()));
        // A one-element array lets the anonymous listener hand its answer to the wait below. Every
        // callback fills it, so the wait also ends on an error, and the cast then fails.
        final Object[] stored = new Object[1];
        // Asks the server directly, so the check does not rest on what the list shows.
        HttpChildWatchServerSdk.qrySchoolGuard(a, "W3001", new ActionListener<List<WatchGuard>>() {
            public void OK(List<WatchGuard> obj) { stored[0] = obj.get(0); }
            public void ERROR(int code, String message) { stored[0] = message; }
            public void HTTPERROR(int statusCode) { stored[0] = statusCode; }
        });
        Backend.waitFor(() -> stored[0] != null);
        // "n" is the switched-off value that the tap sent.
        assertEquals("n", ((WatchGuard) stored[0]).getIsOpen());

        // Deletes row 0, the period added above, which brings the count back to its value before
        // the add.
        longClickAndConfirm(list, 0);
        Backend.waitFor(() -> rows(list) == before);
    }

    @Test
    public void muteTimesAreAddedEditedAndDeleted() {
        // Lists the mute periods and follows the same add, edit and delete flow as the guard test,
        // with MuteEditActivity as the editor.
        GuardianActivity a = Robolectric.buildActivity(GuardianActivity.class, withChild()).setup().get();
        ListView list = list(a, R.id.watch_rail_list);
        Backend.waitFor(() -> rows(list) >= 2);
        int before = rows(list);

        shadowOf(a).clickMenuItem(R.id.action_child_watch_rail_add);
        edit(a, MuteEditActivity.class, "20:00", "21:30");
        Backend.waitFor(() -> rows(list) == before + 1);
        // The new mute period is shown as the first data row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Unlike the stored guard times, the mute row shows the end time with its colon.
        assertEquals("21:30", ((TextView) row.findViewById(R.id.watch_mute_item_endtime)).getText().toString());

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        edit(a, MuteEditActivity.class, "20:00", "22:00");
        // A new row view is built on every poll, because the adapter's data only changes once the
        // reload has come back.
        Backend.waitFor(() -> {
            View r = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            return "22:00".equals(((TextView) r.findViewById(R.id.watch_mute_item_endtime)).getText().toString());
        });

        // Removes the period added above.
        longClickAndConfirm(list, 0);
        Backend.waitFor(() -> rows(list) == before);
    }

    @Test
    public void watchMessagesAreListedAndOneIsDeleted() {
        // Lists the messages of the watch given by id. Two are seeded.
        CloudMessageActivity a = Robolectric.buildActivity(CloudMessageActivity.class, withWatch()).setup().get();
        ListView list = list(a, R.id.watch_message_list);
        Backend.waitFor(() -> rows(list) == 2);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The first data row is expected to show the first seeded message text.
        assertEquals("王小明已到达学校", ((TextView) row.findViewById(R.id.watch_message_item_content)).getText().toString());

        // Deleting row 0 leaves one message.
        longClickAndConfirm(list, 0);
        Backend.waitFor(() -> rows(list) == 1);
    }

    @Test
    public void walkRouteOfADayIsDrawnAsALine() {
        // the seeded points are the morning of 2026-12-18 in China time; the day is told in that zone
        TimeZone zone = TimeZone.getDefault();
        // The screen turns the typed times into instants with the default zone, so fixing the zone
        // keeps the seeded points inside the typed range. The finally block restores the JVM
        // default for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // Built with the watch id only; the route times are typed in below.
            WalkRouteActivity a = Robolectric.buildActivity(WalkRouteActivity.class, withWatch()).setup().get();
            ((TextView) a.findViewById(R.id.child_trail_start)).setText("2026-12-18 00:00");
            ((TextView) a.findViewById(R.id.child_trail_end)).setText("2026-12-18 23:59");
            // The replay menu queries the typed range and draws the returned points as one
            // polyline.
            shadowOf(a).clickMenuItem(R.id.action_child_path_replay);
            AMap map = ((MapView) a.findViewById(R.id.child_path_replay_map)).getMap();
            Backend.waitFor(() -> !map.getPolylines().isEmpty());
            List<LatLng> points = map.getPolylines().get(0).getPoints();
            // All four seeded points are drawn. The first latitude and the last longitude show
            // that the order of the points is kept.
            assertEquals(4, points.size());
            assertEquals(30.2712, points.get(0).latitude, 1e-9);
            assertEquals(120.1203, points.get(3).longitude, 1e-9);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void walkRouteWithoutAStartTimeAsksForItAndSendsNothing() {
        // Only the end time is typed, so the start time is left unset.
        WalkRouteActivity a = Robolectric.buildActivity(WalkRouteActivity.class, withWatch()).setup().get();
        ((TextView) a.findViewById(R.id.child_trail_end)).setText("2026-12-18 23:59");
        // The missing start time is caught before any request is made, so the checks below need no
        // wait.
        shadowOf(a).clickMenuItem(R.id.action_child_path_replay);
        assertEquals("您还没有选择轨迹开始时间", toast());
        // No dialog is opened, and no line is drawn on the map.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(((MapView) a.findViewById(R.id.child_path_replay_map)).getMap().getPolylines().isEmpty());
    }

    @Test
    public void findingTheChildMarksTheWatchLocationAndDrivesTheWatchAndItsFences() {
        // This screen takes the child under the "student" key rather than "bind_watch".
        ChildFindActivity a = Robolectric.buildActivity(ChildFindActivity.class,
                new Intent().putExtra("student", child)).setup().get();
        AMap map = ((MapView) a.findViewById(R.id.child_find_map)).getMap();
        // The first marker appears once the watch's last location has been loaded. The camera is
        // centred on it.
        Backend.waitFor(() -> !map.getMarkers().isEmpty());
        LatLng at = map.getMarkers().get(0).getPosition();
        assertEquals(30.2781, at.latitude, 1e-9);
        assertEquals(120.1203, at.longitude, 1e-9);
        assertEquals(at, map.getCameraTarget());

        // Locate now: the marker and the time follow the position the server now holds.
        assertNotNull("stand-in of this sandbox", Backend.server);
        // The held location is changed in place, so the server returns the new values on the next
        // locate.
        JsonObject held = Backend.server.coll("watchLocations").get(0);
        held.addProperty("latitude", 30.2790);
        held.addProperty("pathTime", 1797553800000L);
        shadowOf(a).clickMenuItem(R.id.action_child_find_now);
        // Exactly one marker at the new latitude means the old marker was replaced rather than a
        // second one added.
        Backend.waitFor(() -> map.getMarkers().size() == 1 && map.getMarkers().get(0).getPosition().latitude == 30.2790);
        // The time line is built from the stored pathTime through Util.getFormatDate.
        assertEquals("定位时间：" + Util.getFormatDate(1797553800000L),
                ((TextView) a.findViewById(R.id.child_find_location)).getText().toString());

        // The call dialog shows the watch's number, and its OK button starts a dial intent with a
        // tel: URI.
        shadowOf(a).clickMenuItem(R.id.action_child_find_call);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CallDialog);
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) call.findViewById(R.id.common_dialog_text)).getText().toString().contains("13912343001"));
        call.findViewById(R.id.common_dialog_ok).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals("tel:13912343001", dial.getDataString());

        // A live reference to the server's list, so the size checks below see the orders the
        // server appends.
        List<JsonObject> orders = Backend.server.coll("watchOrders");
        shadowOf(a).clickMenuItem(R.id.action_child_find_recall);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReCallDialog);
        // Choosing the first phone in the recall dialog sends one order, which carries the first
        // family number.
        ShadowDialog.getLatestDialog().findViewById(R.id.recall_dialog_phone1).performClick();
        Backend.waitFor(() -> orders.size() == 1);
        assertEquals(13800000011L, orders.get(0).get("phone").getAsLong());

        // Shutdown asks for confirmation first; OK sends a second order.
        shadowOf(a).clickMenuItem(R.id.action_child_find_shutdown);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        Backend.waitFor(() -> orders.size() == 2);
        // Index 0 is read again after the second order. It is expected to hold the power order
        // with flag 0.
        assertEquals("power", orders.get(0).get("order").getAsString());
        assertEquals(0, orders.get(0).get("flag").getAsInt());

        // The upload-rate dialog applies its choice at once; the second mode stores an
        // uploadInterval of 2.
        shadowOf(a).clickMenuItem(R.id.action_child_find_smsrate);
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_sms_rate_mode2).performClick();
        Backend.waitFor(() -> "设置成功".equals(toast()));
        assertEquals(2, Backend.server.coll("watchConfs").get(0).get("uploadInterval").getAsInt());

        // The two seeded fences; the first edited replaces itself and the list reloads.
        ListView rails = a.findViewById(R.id.child_find_rails);
        // The fence list is filled asynchronously, so the wait covers both the adapter not yet
        // being set and the two seeded fences.
        Backend.waitFor(() -> rails.getAdapter() != null && rails.getAdapter().getCount() == 2);
        // The set button on the first fence row starts RailEditActivity for a result.
        rails.getAdapter().getView(0, null, rails).findViewById(R.id.watch_rail_item_set).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        RailEditActivity e = Robolectric.buildActivity(RailEditActivity.class, started).setup().get();
        ((EditText) e.findViewById(R.id.rail_edit_name)).setText("学校东门");
        shadowOf(e).clickMenuItem(R.id.action_child_save);
        Backend.waitFor(e::isFinishing);
        // The result is delivered by hand, and the fence list reloads in response.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, null);
        // The edited fence keeps its place and count, and the second fence is untouched.
        Backend.waitFor(() -> "学校东门".equals(((WatchRail) rails.getAdapter().getItem(0)).getName()));
        assertEquals(2, rails.getAdapter().getCount());
        assertEquals("家", ((WatchRail) rails.getAdapter().getItem(1)).getName());
    }

    @Test
    public void aChildWithoutWatchIsOfferedOneAndNothingIsAsked() {
        // The second child has no watch.
        ChildInfo noWatch = EwxCache.getAccount().getChildInfos().get(1);
        ChildFindActivity a = Robolectric.buildActivity(ChildFindActivity.class,
                new Intent().putExtra("student", noWatch)).setup().get();
        // The offer dialog is already showing after setup, without any wait.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BuyDialog);
        // No location is asked for, so the map has no marker.
        assertTrue(((MapView) a.findViewById(R.id.child_find_map)).getMap().getMarkers().isEmpty());
    }

    @Test
    public void sharingReportsThatTheChosenAppIsNotInstalled() {
        // Built with no extras.
        ShareAppActivity a = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.grid_share);
        // The first share target reports synchronously, so its toast is checked at once.
        grid.performItemClick(null, 0, 0);
        assertEquals("未安装微信", toast());
        // The third target reports through an asynchronous error callback, so its toast is waited
        // for, with an "onError: " prefix.
        grid.performItemClick(null, 2, 2);
        Backend.waitFor(() -> "onError: 未安装QQ".equals(toast()));
        // Neither failure closes the screen.
        assertFalse(a.isFinishing());
    }
}
