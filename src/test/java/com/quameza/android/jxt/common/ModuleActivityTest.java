/*
 * Checks the shared module screen through a minimal subclass whose content is one text view.
 * Online, the screen shows the toolbar title and the loading layout at start, switches to the
 * content once loading is updated, and lets the empty hint take the content's place. Offline, the
 * network bar and the empty background show instead of loading.
 */
package com.quameza.android.jxt.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModuleActivityTest {

    /**
     * Supplies a single text view as the screen's content through getSubView.
     */
    public static class SampleActivity extends ModuleActivity {
        @Override
        protected View getSubView() {
            TextView content = new TextView(this);
            content.setText("content");
            return content;
        }
    }

    @Test
    public void onlineScreenLoadsThenShowsContentOrEmptyHint() {
        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        activity.setToolbarTitle("公告");

        assertEquals("公告", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(activity.getSupportActionBar());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.common_loading_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.status_notify_bar).getVisibility());

        // After updateLoadingView(1) the loading layout must be gone and the content area visible.
        activity.updateLoadingView(1);
        assertEquals(View.GONE, activity.findViewById(R.id.common_loading_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sub_view).getVisibility());

        activity.setEmptyHint("还没有任何公告！");
        // The hint text is set before the empty state is shown. The empty background then replaces
        // sub_view, which must go to GONE, not just be covered.
        activity.setEmptyVisibility(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyBg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sub_view).getVisibility());
        assertEquals("还没有任何公告！",
                ((TextView) activity.findViewById(R.id.message_list_empty_hint)).getText().toString());
    }

    @Test
    public void offlineScreenShowsTheNetworkBarInsteadOfLoading() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, and this is set before the activity
        // is built so its start-up check sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_notify_bar).getVisibility());
        assertEquals("请检查网络",
                ((TextView) activity.findViewById(R.id.status_desc_label)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.common_loading_layout).getVisibility());
        // Offline, the empty background takes the place the loading layout has when online.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyBg).getVisibility());
    }
}
