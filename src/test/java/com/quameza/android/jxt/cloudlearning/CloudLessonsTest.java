/*
 * Robolectric tests for the cloud lessons screens: the three-tab main pager, the banner and
 * recommendation tab, the paged "more" list, and a lesson's intro, index and comment tabs. Tab
 * views exist only once the pager's fragments have been created, so tab() polls for them before
 * any list is read, and each list is then awaited until the server's answer fills it. Some tests
 * change Backend.server collections in place and undo the change in a finally block, so later
 * tests see the seeded data again. Network loss is simulated by clearing the active network
 * through the application's ConnectivityManager shadow before or during a test.
 */
package com.quameza.android.jxt.cloudlearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.http.sdk.bean.cloudcourse.CloudCourse;
import com.base.fsr.uikit.ui.refresh.PullToRefreshScrollView;
import com.classic.common.views.banner.SliderLayout;
import com.google.gson.JsonObject;
import com.quameza.android.jxt.cloudlearning.activity.BoutiqueMoreActivity;
import com.quameza.android.jxt.cloudlearning.activity.CloudLearningActivity;
import com.quameza.android.jxt.cloudlearning.activity.LessonCommentActivity;
import com.quameza.android.jxt.cloudlearning.activity.LessonDetailActivity;
import com.quameza.android.jxt.cloudlearning.views.LoadingLayout;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cloud lessons module against the stand-in, logged in as the seeded parent, who has lessons 1
 * (拼音入门, three contents, one comment) and 6 (a live lesson).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudLessonsTest {

    /**
     * Runs before every test, so each screen is opened by the logged-in parent.
     */
    @Before
    public void login() {
        Backend.loginParent();
    }

    /** The view of a pager's tab once the pager has made it. */
    private static View tab(Activity a, int pagerId, int index) {
        // Polls until the adapter is set and the fragment that getItem returns at index has a
        // view. It then returns that view.
        ViewPager pager = a.findViewById(pagerId);
        Backend.waitFor(() -> pager.getAdapter() != null
                && ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static List<String> names(ListView list) {
        // Reads every adapter position as a CloudCourse, so it is only used on lists with no
        // header or footer items.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((CloudCourse) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static ConnectivityManager connectivity() {
        // Taken from the application context, so the network state it sets is seen by the
        // activities built afterwards.
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** A finger moving from fromY to toY, in steps the view sees as a drag. */
    private static void drag(View view, float fromY, float toY) {
        // All events share the down time t and are 10 ms apart. drag(pull, 100, 600) moves through
        // 350 to 600, which is a downward pull; 600 to 100 is an upward push.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static LessonDetailActivity openLesson(long id) {
        // Only the id and name are set. The detail screen loads everything else for that id from
        // the server.
        CloudCourse course = new CloudCourse();
        course.setLessonId(id);
        course.setName("拼音入门");
        return Robolectric.buildActivity(LessonDetailActivity.class, new Intent().putExtra("data", course)).setup().get();
    }

    @Test
    public void moduleOpensOnItsTabsListsMyLessonsAndFiltersAllBySort() {
        CloudLearningActivity a = Robolectric.buildActivity(CloudLearningActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.cloud_learning_pager);
        // The main pager always has three tabs, and the first one is titled with the boutique
        // heading.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("精品推荐", pager.getAdapter().getPageTitle(0).toString());

        ListView mine = tab(a, R.id.cloud_learning_pager, 2).findViewById(R.id.cloud_my_listview);
        // Tab 2 lists the parent's own two lessons.
        Backend.waitFor(() -> mine.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("拼音入门", "寒假作文直播课"), names(mine));

        View all = tab(a, R.id.cloud_learning_pager, 1);
        ListView lessons = all.findViewById(R.id.cloud_all_listview);
        ListView grades = all.findViewById(R.id.gradle_moreselect_layout);
        // Before filtering, the all tab lists six lessons and offers three grade choices.
        Backend.waitFor(() -> lessons.getAdapter().getCount() == 6 && grades.getAdapter().getCount() == 3);
        // The grade filter opens the choice list; picking an entry closes it again.
        all.findViewById(R.id.cloudcourse_item_filter_grade).performClick();
        assertEquals(View.VISIBLE, grades.getVisibility());
        // The second grade entry narrows the list to three lessons and writes its name into the
        // filter label.
        grades.performItemClick(null, 1, 1);
        Backend.waitFor(() -> lessons.getAdapter().getCount() == 3);
        assertEquals("一年级", ((TextView) all.findViewById(R.id.grade_list_item_text)).getText().toString());
        assertEquals(View.GONE, grades.getVisibility());
        assertEquals(Arrays.asList("拼音入门", "口算天天练", "看图写话"), names(lessons));

        // 最热: the most learnt first
        all.findViewById(R.id.cloudcourse_item_filter_sort).performClick();
        ((ListView) all.findViewById(R.id.sort_moreselect_layout)).performItemClick(null, 1, 1);
        // The second sort choice reorders the three lessons. Waiting for the new head first keeps
        // the full-order check from running on the old order.
        Backend.waitFor(() -> "口算天天练".equals(names(lessons).get(0)));
        assertEquals(Arrays.asList("口算天天练", "拼音入门", "看图写话"), names(lessons));
    }

    @Test
    public void boutiqueTabShowsBannersAndRecommendedLessonsAndMoreListsThem() {
        CloudLearningActivity a = Robolectric.buildActivity(CloudLearningActivity.class).setup().get();
        View boutique = tab(a, R.id.cloud_learning_pager, 0);
        SliderLayout slider = boutique.findViewById(R.id.cloud_content_sliderlayout);
        GridView hot = boutique.findViewById(R.id.cloud_boutique_gv);
        ListView live = boutique.findViewById(R.id.cloud_main_bottom_gv);
        // Waits for two banners, four grid lessons, and one live lesson beyond the live list's
        // header views.
        Backend.waitFor(() -> slider.getChildCount() == 2 && hot.getAdapter().getCount() == 4
                && live.getAdapter().getCount() == live.getHeaderViewsCount() + 1);
        assertEquals("寒假作文直播课", ((TextView) slider.getChildAt(0)).getText().toString());

        // the first banner leads to lesson 6
        slider.getChildAt(0).performClick();
        Intent lesson = shadowOf(a).getNextStartedActivity();
        assertEquals(LessonDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(6, ((CloudCourse) lesson.getSerializableExtra("data")).getLessonId());

        // five on-demand lessons: the grid shows four and offers "more"
        View more = boutique.findViewById(R.id.tv_cloud_boutique_hot_more);
        // "More" is shown because there are five on-demand lessons and the grid holds only four.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The "more" screen is built from the intent that the click started, and it lists all five
        // lessons.
        BoutiqueMoreActivity m = Robolectric.buildActivity(BoutiqueMoreActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = m.findViewById(R.id.lv_boutique_more);
        Backend.waitFor(() -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void lessonOpensOnItsTabsAndAsksThePlayPermissionOfAContent() {
        // Lesson 1 fills its three tabs.
        LessonDetailActivity a = openLesson(1);
        TextView intro = tab(a, R.id.lesson_detail_pager, 0).findViewById(R.id.lesson_introduce_description_tv);
        ListView index = tab(a, R.id.lesson_detail_pager, 1).findViewById(R.id.lesson_index_lv);
        ListView judgements = tab(a, R.id.lesson_detail_pager, 2).findViewById(R.id.lesson_judgement_lv);
        Backend.waitFor(() -> intro.getText().toString().contains("汉语拼音")
                && index.getAdapter().getCount() == 3 && judgements.getAdapter().getCount() > 0);

        // content 2 has been taken down: the permission answer carries no file
        index.performItemClick(null, 1, 0);
        Backend.waitFor(() -> "视频已下架".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aContentOfALessonNotJoinedAsksToJoinFirst() {
        // Lesson 2 has one content, but the parent has not joined it.
        LessonDetailActivity a = openLesson(2);
        ListView index = tab(a, R.id.lesson_detail_pager, 1).findViewById(R.id.lesson_index_lv);
        Backend.waitFor(() -> index.getAdapter().getCount() == 1);
        // The refusal is shown synchronously, so the toast is checked without a wait.
        index.performItemClick(null, 0, 0);
        assertEquals("请先参加课程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentWithItsRatingIsStoredAndListed() {
        // The test reads the lessonComments collection held by the server.
        assertNotNull("stand-in of this sandbox", Backend.server);
        LessonDetailActivity a = openLesson(1);
        ListView judgements = tab(a, R.id.lesson_detail_pager, 2).findViewById(R.id.lesson_judgement_lv);
        Backend.waitFor(() -> judgements.getAdapter().getCount() > 0);
        int before = judgements.getAdapter().getCount();

        shadowOf(a).clickMenuItem(R.id.write_comments);
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        LessonCommentActivity c = Robolectric.buildActivity(LessonCommentActivity.class, started).setup().get();
        ((RatingBar) c.findViewById(R.id.lesson_comment_rb)).setRating(3.5f);
        ((EditText) c.findViewById(R.id.lesson_comment_et)).setText(" 例题很实用 ");
        // Submits the rating and text; the comment screen finishes once the server has stored
        // them.
        c.findViewById(R.id.id_txt_btn).performClick();
        Backend.waitFor(c::isFinishing);
        // Index 0 is taken to be the new comment.
        JsonObject stored = Backend.server.coll("lessonComments").get(0);
        assertEquals(1, stored.get("lessonId").getAsInt());
        // A rating of 3.5 is stored as "35", ten times the stars, and the text is stored trimmed.
        assertEquals("35", stored.get("score").getAsString());
        assertEquals("例题很实用", stored.get("content").getAsString());

        // The comment screen's own intent is handed back as the result data, which makes the
        // detail screen reload its comments.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, c.getIntent());
        Backend.waitFor(() -> judgements.getAdapter().getCount() == before + 1);
        // The new comment heads the list with the account's display name, its text and a 3.5
        // rating.
        View row = judgements.getAdapter().getView(0, null, judgements);
        assertEquals("小明爸爸", ((TextView) row.findViewById(R.id.lesson_judgement_list_item_name_tv)).getText().toString());
        assertEquals("例题很实用", ((TextView) row.findViewById(R.id.lesson_judgement_list_item_content_tv)).getText().toString());
        assertEquals(3.5f, ((RatingBar) row.findViewById(R.id.lesson_judgement_list_item_rb)).getRating(), 0.01f);
    }

    @Test
    public void moduleOpenedOfflineLeavesTheLoadingViewOnEveryTab() {
        // Offline before the module is built, so every first load fails.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        CloudLearningActivity a = Robolectric.buildActivity(CloudLearningActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            // Each of the three tabs must leave STATUS_LOADING; the test does not check which
            // state it moves to.
            LoadingLayout loading = tab(a, R.id.cloud_learning_pager, i).findViewById(R.id.cloudlearning_loading_layout);
            Backend.waitFor(() -> loading.getStatus() != LoadingLayout.STATUS_LOADING);
        }
    }

    @Test
    public void aFailedRefreshOfMoreLessonsLetsTheNextLoadMoreAddPageTwo() {
        assertNotNull("stand-in of this sandbox", Backend.server);
        // A live reference; the copies added to it are served along with the seeded lessons.
        List<JsonObject> lessons = Backend.server.coll("lessons");
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // deepCopy keeps the id change off the seeded lesson. Ids 100 to 109 make the copies
            // differ, so removeAll in the finally block only drops them.
            JsonObject lesson = lessons.get(0).deepCopy();
            lesson.addProperty("lessonId", 100 + i);
            added.add(lesson);
        }
        lessons.addAll(added);
        try {
            // fifteen on-demand lessons: two pages of ten
            BoutiqueMoreActivity m = Robolectric.buildActivity(BoutiqueMoreActivity.class,
                    new Intent().putExtra("type", 1)).setup().get();
            ListView list = m.findViewById(R.id.lv_boutique_more);
            PullToRefreshScrollView pull = m.findViewById(R.id.cloud_pulltorefresh_sv);
            // The first page holds ten lessons.
            Backend.waitFor(() -> list.getAdapter().getCount() == 10);

            // Kept so the network can be restored after the offline refresh.
            NetworkInfo online = connectivity().getActiveNetworkInfo();
            shadowOf(connectivity()).setActiveNetworkInfo(null);
            // A downward pull starts a refresh, which fails while offline. The wait ends when the
            // refreshing state clears.
            drag(pull, 100, 600);
            Backend.waitFor(() -> !pull.isRefreshing());
            shadowOf(connectivity()).setActiveNetworkInfo(online);

            // Scrolling the inner view to its end makes the upward drag a load-more rather than a
            // refresh.
            pull.getRefreshableView().scrollTo(0, Integer.MAX_VALUE);
            drag(pull, 600, 100);
            // Fifteen items means page two was appended after the failed refresh.
            Backend.waitFor(() -> list.getAdapter().getCount() == 15);
        } finally {
            lessons.removeAll(added);
        }
    }

    @Test
    public void anIntroWhoseImageNamesADrawableIsStillShown() {
        assertNotNull("stand-in of this sandbox", Backend.server);
        // The first lesson detail; its intro is extended with an image tag whose src names a
        // drawable resource.
        JsonObject detail = Backend.server.coll("lessonDetails").get(0);
        String intro = detail.get("shortIntro").getAsString();
        detail.addProperty("shortIntro", intro + "<img src=\"R.drawable.ic_cloud_course_default\">");
        try {
            // Opens the lesson that this detail belongs to.
            LessonDetailActivity a = openLesson(detail.get("lessonId").getAsLong());
            TextView text = tab(a, R.id.lesson_detail_pager, 0).findViewById(R.id.lesson_introduce_description_tv);
            // The intro text is still shown with the extra image tag present.
            Backend.waitFor(() -> text.getText().toString().contains("汉语拼音"));
        } finally {
            // Puts back the seeded intro for later tests.
            detail.addProperty("shortIntro", intro);
        }
    }
}
