/*
 * Runs the school screens for notices, homework, timetable, attendance, comments and exam scores
 * under Robolectric, after Backend logs in a parent or teacher. Screens are opened with open(),
 * and each hand-off goes through started(): it asserts that the next started Intent targets the
 * expected class, then returns that Intent to open the following screen. List screens keep a
 * SectionedBaseAdapter, possibly wrapped in a HeaderViewListAdapter. sections() unwraps it,
 * loaded() waits for at least one section, and find() locates a row by its item. Tests that seed
 * timetable data or change the default time zone undo it in finally blocks.
 */
package com.quameza.android.jxt.homework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.Comment;
import com.android.http.sdk.bean.HomeWork;
import com.android.http.sdk.bean.Notice;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.quameza.android.jxt.ComCache;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.announce.activity.AnnounceActivity;
import com.quameza.android.jxt.announce.activity.AnnounceDetailActivity;
import com.quameza.android.jxt.attendance.activity.AttendanceActivity;
import com.quameza.android.jxt.comments.activity.CommentDetailActivity;
import com.quameza.android.jxt.comments.activity.CommentsMainActivity;
import com.quameza.android.jxt.comments.adapter.CommentsMainAdapter;
import com.quameza.android.jxt.common.ui.adapter.SectionedBaseAdapter;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.course.activity.CourseActivity;
import com.quameza.android.jxt.homework.activity.AssigningHomeworkActivity;
import com.quameza.android.jxt.homework.activity.HomeworkActivity;
import com.quameza.android.jxt.homework.activity.HomeworkDetailActivity;
import com.quameza.android.jxt.homework.activity.ImageAtlasSeeActivity;
import com.quameza.android.jxt.homework.activity.MultiImageSelectorActivity;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.score.activity.ScoreActivity;
import com.quameza.android.jxt.score.activity.ScoreListActivity;
import com.quameza.android.jxt.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;

import db.bean.ReadFlag;
import db.bean.TypeFlag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The school modules against the stand-in backend, each screen opened the way its caller opens
 * it, after the app's own login.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolModulesTest {

    /**
     * A null Intent becomes an empty one, so every screen is built with an Intent to read extras
     * from.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent() : intent).setup().get();
    }

    private static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the Intent it returns, so each call sees the next start;
        // if nothing was started, next is null and the assertion line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static SectionedBaseAdapter sections(Activity a, int listId) {
        ListAdapter adapter = ((EWXListView) a.findViewById(listId)).getRefreshableView().getAdapter();
        // ListView wraps the adapter in HeaderViewListAdapter when it has headers or footers;
        // either way the SectionedBaseAdapter beneath is returned.
        return (SectionedBaseAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    private static SectionedBaseAdapter loaded(Activity a, int listId) {
        // sections() runs inside the condition, so each poll checks whatever adapter the list
        // holds at that moment; the one present after the wait is returned.
        Backend.waitFor(() -> sections(a, listId).getSectionCount() > 0);
        return sections(a, listId);
    }

    /** Section and position of the first row whose item passes test. */
    private static int[] find(SectionedBaseAdapter adapter, java.util.function.Predicate<Object> test) {
        // Scans sections in order and rows within each, so the first match in display order wins;
        // a match at section 1, row 0 returns {1, 0}.
        for (int s = 0; s < adapter.getSectionCount(); s++) {
            for (int p = 0; p < adapter.getCountForSection(s); p++) {
                if (test.test(adapter.getItem(s, p))) return new int[]{s, p};
            }
        }
        // With no match the test fails here rather than using a position that does not exist.
        throw new AssertionError("no such row");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ChildInfo child(long studentId) {
        // Searches the logged-in account's children, so it works only after a login; an unknown id
        // fails the test.
        for (ChildInfo c : EwxCache.getAccount().getChildInfos()) {
            if (c.getStudentId() == studentId) return c;
        }
        throw new AssertionError("no child " + studentId);
    }

    @Test
    public void noticesAreListedByDayAndOpeningOneShowsItAndMarksItRead() {
        Backend.loginParent();
        AnnounceActivity list = open(AnnounceActivity.class, null);
        SectionedBaseAdapter adapter = loaded(list, R.id.announce_list);
        // The seeded notices fall on three days, one section per day.
        assertEquals(3, adapter.getSectionCount());
        Notice first = (Notice) adapter.getItem(0, 0);
        assertEquals("寒假放假通知", first.getTitle());

        View row = adapter.getItemView(0, 0, null, new FrameLayout(list));
        // A notice that needs a read confirmation says so in its row text.
        assertTrue(text(row, R.id.announce_item_content).contains("需确认阅读"));
        row.performClick();
        // The click alone records the read flag for this notice id in ComCache.
        assertEquals(ReadFlag.read, ComCache.findFlag(list, TypeFlag.notice, first.getId()));

        AnnounceDetailActivity detail = open(AnnounceDetailActivity.class, started(list, AnnounceDetailActivity.class));
        assertEquals("寒假放假通知", text(detail.getWindow().getDecorView(), R.id.announce_detail_title));
        // The body arrives after the title is shown, so the content is waited for.
        Backend.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.announce_detail_content).contains("寒假"));

        AnnounceActivity again = open(AnnounceActivity.class, null);
        // A freshly opened list must report the notice as confirmed ("y"), which shows that
        // opening it reached the server; the section check first keeps getItem from running on an
        // empty adapter.
        Backend.waitFor(() -> sections(again, R.id.announce_list).getSectionCount() > 0
                && "y".equals(((Notice) sections(again, R.id.announce_list).getItem(0, 0)).getIsConfirmed()));
    }

    @Test
    public void homeworkIsListedAndOpensInDetail() {
        Backend.loginParent();
        HomeworkActivity list = open(HomeworkActivity.class, null);
        SectionedBaseAdapter adapter = loaded(list, R.id.homework_list);
        // Finds the homework by its text rather than by position, so the test does not depend on
        // the day it falls under.
        int[] at = find(adapter, o -> ((HomeWork) o).getContent().contains("雪地里的小画家"));

        adapter.getItemView(at[0], at[1], null, new FrameLayout(list)).performClick();
        HomeworkDetailActivity detail = open(HomeworkDetailActivity.class, started(list, HomeworkDetailActivity.class));
        View root = detail.getWindow().getDecorView();
        assertEquals("课程：语文", text(root, R.id.homework_detail_courses));
        // With no attachments the image container is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.homework_detail_images_contain_slay).getVisibility());
    }

    @Test
    public void teacherAssignsHomeworkWithTwoPicturesAndItIsListedWithBoth() throws Exception {
        Backend.loginTeacher();
        AssigningHomeworkActivity assign = open(AssigningHomeworkActivity.class, null);
        assign.findViewById(R.id.assigning_add_photo).performClick();
        Intent picker = started(assign, MultiImageSelectorActivity.class);
        // The picker is asked to allow at most 6 pictures.
        assertEquals(6, picker.getIntExtra("max_select_count", 0));

        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"homework1.png", "homework2.png"}) {
            File photo = new File(assign.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Writes a real 4×4 PNG, so the picked paths point at files that decode as images.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(photo.getPath());
        }
        // Feeds the picker's result back as if both files had been chosen.
        shadowOf(assign).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        // Two picked files give three children, so the row holds one view besides the thumbnails.
        assertEquals(3, ((LinearLayout) assign.findViewById(R.id.assigning_add_photo_lay)).getChildCount());

        ((EditText) assign.findViewById(R.id.assigning_content)).setText("朗读第八课三遍");
        // Submitting finishes the screen and starts HomeworkActivity with REFRESH_HOMEWORK set,
        // which the next lines check.
        shadowOf(assign).clickMenuItem(R.id.action_assigning);
        Backend.waitFor(assign::isFinishing);
        Intent back = started(assign, HomeworkActivity.class);
        assertTrue(back.getBooleanExtra(HomeworkActivity.REFRESH_HOMEWORK, false));

        HomeworkActivity list = open(HomeworkActivity.class, back);
        SectionedBaseAdapter adapter = loaded(list, R.id.homework_list);
        // The new homework is the first row of the first section, the newest entry.
        HomeWork created = (HomeWork) adapter.getItem(0, 0);
        assertEquals("朗读第八课三遍", created.getContent());
        // attachUrls is a single comma-separated string; splitting it checks both the count and
        // the order.
        String[] urls = created.getAttachUrls().split(",");
        assertEquals(2, urls.length); // both pictures, in the order picked
        assertTrue(urls[0].endsWith("homework1.png") && urls[1].endsWith("homework2.png"));

        adapter.getItemView(0, 0, null, new FrameLayout(list)).performClick();
        HomeworkDetailActivity detail = open(HomeworkDetailActivity.class, started(list, HomeworkDetailActivity.class));
        LinearLayout images = (LinearLayout) detail.findViewById(R.id.homework_detail_images_contain_lay);
        assertEquals(2, images.getChildCount());
        images.getChildAt(0).findViewById(R.id.assigning_photo_item_img).performClick();
        ImageAtlasSeeActivity viewer = open(ImageAtlasSeeActivity.class, started(detail, ImageAtlasSeeActivity.class));
        // Tapping the first image opens the viewer at picture 1 of 2.
        assertEquals("1/2", text(viewer.getWindow().getDecorView(), R.id.atlas_see_title_count));
    }

    @Test
    public void teacherDropsAPictureInThePickerAndItsThumbnailGoes() {
        Backend.loginTeacher();
        AssigningHomeworkActivity assign = open(AssigningHomeworkActivity.class, null);
        LinearLayout thumbnails = (LinearLayout) assign.findViewById(R.id.assigning_add_photo_lay);
        // Only the paths are used; these files are never written, because the test checks
        // thumbnail counts and picker extras only.
        String a = new File(assign.getCacheDir(), "a.png").getPath();
        String b = new File(assign.getCacheDir(), "b.png").getPath();
        assign.findViewById(R.id.assigning_add_photo).performClick();
        shadowOf(assign).receiveResult(started(assign, MultiImageSelectorActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(a, b))));
        assertEquals(3, thumbnails.getChildCount());

        // the picker opens with both ticked; the teacher unticks b
        assign.findViewById(R.id.assigning_add_photo).performClick();
        Intent picker = started(assign, MultiImageSelectorActivity.class);
        // Reopening the picker passes the current selection as default_list, so both files start
        // ticked.
        assertEquals(Arrays.asList(a, b), picker.getStringArrayListExtra("default_list"));
        shadowOf(assign).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(a))));
        // Returning only a leaves one thumbnail plus the extra view: 2 children.
        assertEquals(2, thumbnails.getChildCount());
        assign.findViewById(R.id.assigning_add_photo).performClick();
        // The next opening ticks only a, so the selection kept is the one last returned.
        assertEquals(Collections.singletonList(a),
                started(assign, MultiImageSelectorActivity.class).getStringArrayListExtra("default_list"));
    }

    @Test
    public void timetableShowsTheLessonsByPeriodAndDay() {
        Backend.loginParent();
        CourseActivity course = open(CourseActivity.class, null);
        // onSelect is called directly with child 3001, in place of the child chooser, to load that
        // child's timetable.
        course.onSelect(child(3001));
        ListView right = (ListView) course.findViewById(R.id.right_container_listview);
        Backend.waitFor(() -> right.getAdapter().getCount() > 0);
        // four morning periods, midday rest, two afternoon periods, after school
        assertEquals(8, right.getAdapter().getCount());
        // The left list must match the right, one row per period.
        assertEquals(8, ((ListView) course.findViewById(R.id.left_container_listview)).getAdapter().getCount());
        View firstPeriod = right.getAdapter().getView(0, null, right);
        assertEquals("08:00\n08:40", text(firstPeriod, R.id.course_time_tv));
        assertEquals("语文\n李老师", text(firstPeriod, R.id.course_day1_tv));
        assertEquals("数学\n张老师", text(firstPeriod, R.id.course_day2_tv));
        // A day with no lesson in that period shows empty text.
        assertEquals("", text(firstPeriod, R.id.course_day6_tv));
    }

    @Test
    public void timetableWithThirteenPeriodsOpens() {
        Backend.loginParent();
        assertNotNull("stand-in of this sandbox", Backend.server);
        // a class with six morning, five afternoon and two evening periods
        JsonArray schedules = new JsonArray();
        for (int n = 1; n <= 13; n++) {
            JsonObject s = new JsonObject();
            s.addProperty("serialNo", n);
            // n ≤ 6 gives timeType 1, n from 7 to 11 gives 2, and n of 12 and 13 gives 3.
            s.addProperty("timeType", n <= 6 ? 1 : n <= 11 ? 2 : 3);
            // The start hour is 6 + n, so period 1 starts at 07:00 and period 13 at 19:00, the
            // time asserted below for row 12.
            s.addProperty("startTime", String.format("%02d:00", 6 + n));
            s.addProperty("endTime", String.format("%02d:40", 6 + n));
            schedules.add(s);
        }
        JsonObject timetable = new JsonObject();
        timetable.addProperty("classId", 909);
        // No lessons at all; only the shape of the schedule is under test.
        timetable.add("classcourses", new JsonArray());
        timetable.add("schedules", schedules);
        Backend.server.coll("classCourses").add(timetable);
        try {
            // Round-tripping through Gson builds a new ChildInfo, so setting classId 909 leaves
            // the account's cached child unchanged.
            ChildInfo pupil = new Gson().fromJson(new Gson().toJson(child(3001)), ChildInfo.class);
            pupil.setClassId(909);
            CourseActivity course = open(CourseActivity.class, null);
            course.onSelect(pupil);
            ListView left = (ListView) course.findViewById(R.id.left_container_listview);
            ListView right = (ListView) course.findViewById(R.id.right_container_listview);
            Backend.waitFor(() -> right.getAdapter().getCount() > 0);
            assertEquals(13, left.getAdapter().getCount());
            // Row 12 is period 13, since positions start at 0.
            assertEquals("19:00\n19:40", text(right.getAdapter().getView(12, null, right), R.id.course_time_tv));
            // no number picture past twelve, rather than a second "12"
            assertNull(((ImageView) left.getAdapter().getView(12, null, left)
                    .findViewById(R.id.course_left_img)).getDrawable());
        } finally {
            // Removes the seeded timetable even when an assertion fails.
            Backend.server.coll("classCourses").remove(timetable);
        }
    }

    @Test
    public void attendanceShowsTheRecordsOfTheChosenDay() {
        // the seeded check-ins are school hours in China time; days are told apart in that zone
        TimeZone zone = TimeZone.getDefault();
        // The saved zone is restored in finally, so other tests keep the JVM's default.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            Backend.loginParent();
            AttendanceActivity attendance = open(AttendanceActivity.class, null);
            MaterialCalendarView calendar = (MaterialCalendarView) attendance.findViewById(R.id.attendance_calendarView);
            ListView records = (ListView) attendance.findViewById(R.id.attendance_lv);
            View detail = attendance.findViewById(R.id.attendance_detail_layout);
            // the month shown is asked for the login's first child (3001), and brings its own check-ins
            // only: November's leave 17 December empty
            attendance.onMonthChanged(calendar, CalendarDay.from(2026, 10, 1));
            Backend.waitFor(() -> detail.getVisibility() == View.VISIBLE);
            attendance.onDateSelected(calendar, CalendarDay.from(2026, 11, 17), true);
            // Counted right after the tap with no wait, so the day's records must come from the
            // month already loaded.
            assertEquals(0, records.getAdapter().getCount());
            // Lets queued main-looper work run for 100 ms before the next month is requested.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            attendance.onMonthChanged(calendar, CalendarDay.from(2026, 11, 1));
            Backend.waitFor(() -> detail.getVisibility() == View.VISIBLE);
            // the calendar reports a tapped day through the 1.4.3 listener, bridged to onDateChanged
            attendance.onDateSelected(calendar, CalendarDay.from(2026, 11, 17), true);
            // Two check-ins on the tapped day once the matching month is loaded.
            assertEquals(2, records.getAdapter().getCount());
            assertEquals("进校", text(records.getAdapter().getView(0, null, records), R.id.attendance_item_status_tv));

            // the list lays itself out (a frame passes) before the next tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            attendance.onDateSelected(calendar, CalendarDay.from(2026, 11, 18), true);
            assertEquals(0, records.getAdapter().getCount());
            // An empty day shows the retry view.
            assertEquals(View.VISIBLE, attendance.findViewById(R.id.empty_retry_view).getVisibility());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void commentsAreListedAndOpenInDetail() {
        Backend.loginParent();
        CommentsMainActivity list = open(CommentsMainActivity.class, null);
        SectionedBaseAdapter adapter = loaded(list, R.id.comments_list);
        Comment first = (Comment) adapter.getItem(0, 0);
        adapter.getItemView(0, 0, null, new FrameLayout(list)).performClick();
        CommentDetailActivity detail = open(CommentDetailActivity.class, started(list, CommentDetailActivity.class));
        // endsWith lets the detail text carry a prefix before the comment's content.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.comments_detail_content_tv).endsWith(first.getContent()));
        assertEquals(first.getTeacherName(), text(detail.getWindow().getDecorView(), R.id.comments_detail_teacher_tv));

        // a row recycled from a comment without a medal shows the medal of the next comment
        Comment plain = new Gson().fromJson("{\"id\":99,\"tag\":0}", Comment.class);
        CommentsMainAdapter rows = new CommentsMainAdapter(Collections.singletonList(
                list.new CommentsList("2026-12-01", Arrays.asList(plain, first))));
        FrameLayout parent = new FrameLayout(list);
        View recycled = rows.getItemView(0, 0, null, parent);
        assertEquals(View.GONE, recycled.findViewById(R.id.comments_item_level_img).getVisibility());
        // Binding the next comment into the recycled view must make the medal visible again rather
        // than keep it GONE.
        assertEquals(View.VISIBLE, rows.getItemView(0, 1, recycled, parent)
                .findViewById(R.id.comments_item_level_img).getVisibility());
    }

    @Test
    public void examsAreListedAndOneOpensWithItsScores() {
        Backend.loginParent();
        ScoreListActivity list = open(ScoreListActivity.class, null);
        list.onSelect(child(3001));
        SectionedBaseAdapter adapter = loaded(list, R.id.score_list);
        // The seeded exams form two sections.
        assertEquals(2, adapter.getSectionCount());
        adapter.getItemView(0, 0, null, new FrameLayout(list)).performClick();

        ScoreActivity score = open(ScoreActivity.class, started(list, ScoreActivity.class));
        LinearLayout rows = (LinearLayout) score.findViewById(R.id.score_add_layout);
        // header, total, 语文, 数学, participant count
        Backend.waitFor(() -> rows.getChildCount() == 5);
        assertEquals("第3名", text(rows, R.id.score_rank_tv));
        // Child 1 is the total row, right after the header.
        View total = rows.getChildAt(1);
        assertEquals("总分", text(total, R.id.score_item_left_tv));
        assertEquals("180.0", text(total, R.id.score_item_value1_tv));
        assertEquals("198.0", text(total, R.id.score_item_value2_tv));
        assertEquals("196.0", text(total, R.id.score_item_value3_tv));
        assertEquals("共42人参与考试", text(rows.getChildAt(4), R.id.score_bottom_tv));

        ScoreActivity.start(list, 0); // no exam to show: the screen closes instead of crashing
        // started() also checks that start() targets ScoreActivity before the new screen is built.
        assertTrue(open(ScoreActivity.class, started(list, ScoreActivity.class)).isFinishing());
    }
}
