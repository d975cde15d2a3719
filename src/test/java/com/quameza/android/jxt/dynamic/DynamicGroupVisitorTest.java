/*
 * Drives the class-dynamics list, the teacher's group-message send and records screens, the
 * visitor security-code flow and the db test grid under Robolectric, logging in through Backend
 * first. Results are read both from the views and from the Backend.server collections that the
 * screens write to. The three private helpers unwrap the list inside an EWXListView, count only
 * data rows, and read a TextView's text. Each flow moves on by taking the Intent the shadow
 * activity recorded as started and building the target activity from it, so screens run in the
 * order a user reaches them. The one test that adds a seed row removes it again in a finally
 * block.
 */
package com.quameza.android.jxt.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.bean.GroupSendMsg;
import com.android.http.sdk.bean.Student;
import com.android.http.sdk.bean.TeacherInfo;
import com.google.gson.JsonObject;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.comments.activity.CommentsSelectActivity;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.dynamic.activity.DynamicActivity;
import com.quameza.android.jxt.dynamic.module.DynamicSub;
import com.quameza.android.jxt.group.activity.GroupRecordsActivity;
import com.quameza.android.jxt.group.activity.GroupSendActivity;
import com.quameza.android.jxt.group.activity.RecordsDetailActivity;
import com.quameza.android.jxt.group.adapter.GroupRecordsAdapter;
import com.quameza.android.jxt.main.activity.WebViewActivity;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.testing.Backend;
import com.quameza.android.jxt.visitor.VisitorInputActivity;
import com.quameza.android.jxt.visitor.VisitorSuccesActivity;
import com.quameza.android.jxt.visitor.VisitorVerifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import test.DbTestActivity;

/**
 * Class dynamics, group messages (as the seeded teacher), the visitor check and the db test screen
 * against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicGroupVisitorTest {

    /**
     * Casts the view at id to EWXListView and returns its refreshable ListView, which holds the
     * adapter and the header and footer counts the tests need.
     */
    private static ListView list(Activity a, int id) {
        return ((EWXListView) a.findViewById(id)).getRefreshableView();
    }

    private static int rows(ListView list) {
        // The adapter count includes header and footer views, so they are subtracted; an adapter
        // reporting 3 with one header and no footer gives 2 data rows, the number the waits
        // compare against.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void dynamicsListShowsTheSeededPosts() {
        Backend.loginParent();
        DynamicActivity a = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        ListView list = list(a, R.id.dynamic_list);
        // Waits until both posts are bound; reading rows at once could see an adapter that is
        // still empty while loading.
        Backend.waitFor(() -> rows(list) == 2);
        // Adapter positions count header views first, so position getHeaderViewsCount() is the
        // first data row.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("一(1)班冬季运动会", text(first, R.id.dynamic_item_bigimage_desc));
        // A post's sub-entries sit in a nested ListView inside its row; the first post has two,
        // and item 0 is a DynamicSub.
        ListView subs = first.findViewById(R.id.dynamic_item_sub_layout);
        assertEquals(2, subs.getAdapter().getCount());
        assertEquals("拔河比赛一等奖", ((DynamicSub) subs.getAdapter().getItem(0)).getSubTitle());

        // Clicking the big image queues a start of WebViewActivity, which getNextStartedActivity
        // reads back from the shadow.
        first.findViewById(R.id.dynamic_item_bigimage).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPostWithNoEntriesIsListedWithTheOthers() {
        Backend.loginParent();
        // Fails with a clear message if there is no server object, before coll() would throw a
        // NullPointerException.
        assertNotNull("stand-in of this sandbox", Backend.server);
        JsonObject post = new JsonObject();
        post.addProperty("id", 3);
        post.addProperty("pubTime", 1797600000000L);
        // A post whose data is an empty JSON array has no sub-entries; the test checks that it
        // still gets a row view like the others.
        post.addProperty("data", "[]");
        Backend.server.coll("dynamics").add(post);
        try {
            DynamicActivity a = Robolectric.buildActivity(DynamicActivity.class).setup().get();
            ListView list = list(a, R.id.dynamic_list);
            // Two seeded posts plus the one added make 3 data rows.
            Backend.waitFor(() -> rows(list) == 3);
            for (int i = 0; i < 3; i++) {
                // Every one of the three positions, offset by the header count, must return a view
                // without throwing.
                assertNotNull(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list));
            }
        } finally {
            // Removing the post in finally keeps it out of other tests even when an assertion
            // above fails.
            Backend.server.coll("dynamics").remove(post);
        }
    }

    @Test
    public void teacherSendsAGroupMessageAndTheRecordsListAndOpenInDetail() {
        Backend.loginTeacher();
        assertNotNull("stand-in of this sandbox", Backend.server);
        // The first class the teacher teaches becomes the target; its id is read back below as
        // classId 101.
        TeacherInfo cls = EwxCache.getAccount().getSchoolSimpleInfo().getTeacherClassInfos().get(0);
        Student stu = new Student();
        stu.setStudentId(3001);
        stu.setParentId(1001);
        stu.setName("王小明");
        ArrayList<Student> chosen = new ArrayList<>();
        chosen.add(stu);
        // The class goes under gradId and the chosen students under object, with scope false; one
        // chosen student should give one child view in the recipients header.
        Intent i = new Intent().putExtra("gradId", cls).putParcelableArrayListExtra("object", chosen).putExtra("scope", false);
        GroupSendActivity s = Robolectric.buildActivity(GroupSendActivity.class, i).setup().get();
        assertEquals(1, ((LinearLayout) s.findViewById(R.id.send_object_head)).getChildCount());
        ((EditText) s.findViewById(R.id.send_content_edit)).setText(" 周五春游，请带水壶。 ");
        // Submitting through the menu item sends the typed text; the spaces typed around it must
        // be trimmed, as the content assertion below requires.
        shadowOf(s).clickMenuItem(R.id.action_submit);
        // The success toast marks the point at which the message is in the groupSendMsgs
        // collection.
        Backend.waitFor(() -> "群发成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = Backend.server.coll("groupSendMsgs").get(0);
        assertEquals("周五春游，请带水壶。", sent.get("content").getAsString());
        // toUserIds is each student id followed by a comma, so the single student 3001 gives
        // "3001,".
        assertEquals("3001,", sent.get("toUserIds").getAsString());
        assertEquals(101, sent.get("classId").getAsLong());

        // three messages on three days: a header and a row each, newest day first
        GroupRecordsActivity r = Robolectric.buildActivity(GroupRecordsActivity.class).setup().get();
        ListView records = list(r, R.id.group_msg_list);
        // Three days, each a section header plus one row: 3 × 2 = 6 data rows.
        Backend.waitFor(() -> rows(records) == 6);
        ListAdapter wrapped = records.getAdapter();
        // ListView wraps its adapter in HeaderViewListAdapter once it has headers or footers, so
        // the GroupRecordsAdapter must be unwrapped before its section-based calls can be used.
        if (wrapped instanceof HeaderViewListAdapter) wrapped = ((HeaderViewListAdapter) wrapped).getWrappedAdapter();
        GroupRecordsAdapter adapter = (GroupRecordsAdapter) wrapped;
        // getItem takes section then position; section 0 is the newest day and holds the message
        // just sent.
        assertEquals("周五春游，请带水壶。", ((GroupSendMsg) adapter.getItem(0, 0)).getContent());
        // Section 2 is the oldest day; tapping its row starts RecordsDetailActivity for that
        // message.
        adapter.getItemView(2, 0, null, records).performClick();
        RecordsDetailActivity d = Robolectric.buildActivity(RecordsDetailActivity.class,
                shadowOf(r).getNextStartedActivity()).setup().get();
        assertEquals("请带孩子本周五前交回回执。", text(d.getWindow().getDecorView(), R.id.group_send_detail_content_tv));
        // Recipient names arrive after the detail screen opens, so this waits for the comma-joined
        // parent names instead of asserting at once.
        Backend.waitFor(() -> "王小明家长,李小华家长".equals(text(d.getWindow().getDecorView(), R.id.group_send_detail_contain_lay)));
    }

    @Test
    public void groupSendNamesEachPickedStudentWithTheParent() {
        Backend.loginTeacher();
        // Opened with FROM_GROUPSEND, the selection screen hands its picks on to
        // GroupSendActivity.
        CommentsSelectActivity select = Robolectric.buildActivity(CommentsSelectActivity.class,
                new Intent().putExtra("from", CommentsSelectActivity.FROM_GROUPSEND)).setup().get();
        ListView students = (ListView) select.findViewById(R.id.common_select_list);
        // More than two rows are needed so that positions 1 and 2 both exist.
        Backend.waitFor(() -> students.getAdapter().getCount() > 2);
        // Each click passes the row's own view, position and id, as a tap would; rows 1 and 2 are
        // picked and row 0 is skipped.
        for (int row = 1; row <= 2; row++) students.performItemClick(students.getAdapter().getView(row, null, students), row, row);
        select.findViewById(R.id.select_action_btn).performClick();
        GroupSendActivity send = Robolectric.buildActivity(GroupSendActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        View head = ((LinearLayout) send.findViewById(R.id.send_object_head)).getChildAt(0);
        // Each recipient chip shows the student's name followed by the parent's name in
        // parentheses.
        assertEquals("王小明(王小明家长)", text(head, R.id.textViewName));
    }

    @Test
    public void visitorCodeIsCheckedAndTheVisitorsDataStored() {
        Backend.loginParent();
        assertNotNull("stand-in of this sandbox", Backend.server);
        VisitorVerifiActivity v = Robolectric.buildActivity(VisitorVerifiActivity.class).setup().get();
        EditText code = v.findViewById(R.id.visitor_auth_code);
        // too short: the screen's own check answers and nothing is sent
        code.setText("SC2026");
        // A code that is too short is rejected on the screen itself: the prompt text changes and
        // no activity is started.
        v.findViewById(R.id.btn_next).performClick();
        assertEquals("安全码输入错误！请重新输入您的安全码：", text(v.getWindow().getDecorView(), R.id.visitor_auth_code_prop));
        assertNull(shadowOf(v).getNextStartedActivity());

        // The stored securityCode below has no spaces, so the code typed here with spaces around
        // it must be trimmed before it is checked.
        code.setText(" SC2026121800001 ");
        v.findViewById(R.id.btn_next).performClick();
        // The check screen finishes once the code is accepted; only then is its next Intent read.
        Backend.waitFor(v::isFinishing);
        VisitorSuccesActivity ok = Robolectric.buildActivity(VisitorSuccesActivity.class,
                shadowOf(v).getNextStartedActivity()).setup().get();
        View okView = ok.getWindow().getDecorView();
        assertEquals("输入正确!", text(okView, R.id.visitor_status));
        // The success screen lists school, grade and class on three lines joined by newlines.
        assertEquals("学校：示范小学\n年级：一年级\n班级：一(1)班", text(okView, R.id.visitor_prop));

        ok.findViewById(R.id.btn_next).performClick();
        VisitorInputActivity f = Robolectric.buildActivity(VisitorInputActivity.class,
                shadowOf(ok).getNextStartedActivity()).setup().get();
        EditText child = f.findViewById(R.id.visitor_input_child_name);
        assertEquals("王小明", child.getText().toString());
        // The child field arrives filled in and disabled, so the parent cannot change which
        // student the record is for.
        assertFalse(child.isEnabled());
        ((EditText) f.findViewById(R.id.visitor_input_parent_name)).setText("王大明");
        ((EditText) f.findViewById(R.id.visitor_input_parent_passcode)).setText("330102198001010011");
        f.findViewById(R.id.btn_next).performClick();
        Backend.waitFor(f::isFinishing);
        // The stored record joins the typed parent name with student fields the parent never
        // typed, id 3001 and sex m.
        JsonObject stored = Backend.server.coll("visitorRecords").get(0);
        assertEquals("王小明", stored.get("studentName").getAsString());
        assertEquals("m", stored.get("studentSex").getAsString());
        assertEquals("王大明", stored.get("parentName").getAsString());
        assertEquals(3001, stored.get("studentId").getAsLong());
        assertEquals("SC2026121800001", stored.get("securityCode").getAsString());

        // After saving, the same success screen opens again, now with a different status text.
        VisitorSuccesActivity done = Robolectric.buildActivity(VisitorSuccesActivity.class,
                shadowOf(f).getNextStartedActivity()).setup().get();
        assertEquals("信息录入成功", text(done.getWindow().getDecorView(), R.id.visitor_status));
    }

    @Test
    public void dbTestScreenListsItsCheckAndRunsIt() {
        // No login is needed; the content view is a GridView whose adapter holds exactly one
        // entry.
        DbTestActivity a = Robolectric.buildActivity(DbTestActivity.class).setup().get();
        GridView grid = (GridView) shadowOf(a).getContentView();
        assertEquals(1, grid.getAdapter().getCount());
        TextView check = (TextView) grid.getAdapter().getView(0, null, grid);
        // The label shows the check's name with its result in parentheses, here not passed, before
        // it has run.
        assertEquals("testDb(未通过)", check.getText().toString());
        // Clicking runs the check; the test only requires that this does not throw.
        check.performClick();
    }
}
