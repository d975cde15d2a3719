/*
 * Drives the teacher comment flow through Robolectric activities backed by the Backend test
 * server. The selection screen loads the default class's students, and a tick plus the action
 * button produce an intent to the edit screen. Saving there finishes that screen, and a freshly
 * built comment list then shows the new comment. The second test adds a third student to the
 * seeded roster of class 101, so picking two rows is a partial selection, and takes that student
 * out again in a finally block. The sections helper unwraps the list's adapter, since headers make
 * the ListView wrap it.
 */
package com.quameza.android.jxt.comments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.http.sdk.bean.Comment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quameza.android.jxt.comments.activity.CommentEditActivity;
import com.quameza.android.jxt.comments.activity.CommentsMainActivity;
import com.quameza.android.jxt.comments.activity.CommentsSelectActivity;
import com.quameza.android.jxt.common.ui.adapter.SectionedBaseAdapter;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.group.activity.GroupSendActivity;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A teacher picks students of the default class and sends them a comment, which the comment list
 * then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherCommentTest {

    /**
     * Returns the sectioned adapter behind the comments list. When the ListView has header or
     * footer views, getAdapter returns a HeaderViewListAdapter, so the wrapped adapter is taken
     * out first; casting the wrapper directly would throw ClassCastException.
     */
    private static SectionedBaseAdapter sections(Activity a) {
        ListAdapter adapter = ((EWXListView) a.findViewById(R.id.comments_list)).getRefreshableView().getAdapter();
        return (SectionedBaseAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    @Test
    public void teacherCommentsOnPickedStudentsAndTheCommentIsListed() {
        Backend.loginTeacher();
        CommentsSelectActivity select = Robolectric.buildActivity(CommentsSelectActivity.class,
                new Intent().putExtra("from", CommentsSelectActivity.FROM_COMMENT)).setup().get();
        ListView students = (ListView) select.findViewById(R.id.common_select_list);
        // Row 0 holds no student, as the second test's count of four rows for three students
        // shows, so more than one row means at least one student has loaded.
        Backend.waitFor(() -> students.getAdapter().getCount() > 1);

        // nothing ticked: the screen asks for a choice and opens nothing
        select.findViewById(R.id.select_action_btn).performClick();
        assertEquals("请选择对象", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());

        // getView builds a row for position 1 without a layout pass, and performItemClick with
        // that row, position 1 and id 1 ticks the first student the way a tap would.
        View firstRow = students.getAdapter().getView(1, null, students);
        students.performItemClick(firstRow, 1, 1);
        select.findViewById(R.id.select_action_btn).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(CommentEditActivity.class.getName(), next.getComponent().getClassName());
        CommentEditActivity edit = Robolectric.buildActivity(CommentEditActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.comments_content_et)).setText("今天值日认真负责");
        shadowOf(edit).clickMenuItem(R.id.teacher_comments);
        // The edit screen finishes after the save goes through, so waiting on isFinishing orders
        // the store before the list screen is opened.
        Backend.waitFor(edit::isFinishing);

        CommentsMainActivity list = Robolectric.buildActivity(CommentsMainActivity.class).setup().get();
        Backend.waitFor(() -> sections(list).getSectionCount() > 0);
        // The first item of the first section is expected to be the comment just created.
        Comment created = (Comment) sections(list).getItem(0, 0);
        assertEquals("今天值日认真负责", created.getContent());
        // Student ids come back as a list ending in a comma, so the one picked student, 3001,
        // reads "3001,".
        assertEquals("3001,", created.getStudentIds());
    }

    @Test
    public void groupSendToPartOfTheClassIsNotMarkedWholeClass() {
        Backend.loginTeacher();
        assertNotNull("stand-in of this sandbox", Backend.server);
        JsonArray classStudents = null;
        // Looks up the seeded roster of class 101. If no entry matches, classStudents stays null
        // and the add below throws.
        for (JsonObject c : Backend.server.coll("classStudents")) {
            if (c.get("classId").getAsLong() == 101) classStudents = c.getAsJsonArray("students");
        }
        JsonObject third = JsonParser.parseString(
                "{\"studentId\":3009,\"parentId\":1003,\"name\":\"李小军\",\"sex\":\"m\"}").getAsJsonObject();
        // With only the two seeded students, picking two rows would cover the whole class; a third
        // student makes the same pick a strict subset.
        classStudents.add(third);
        try {
            CommentsSelectActivity select = Robolectric.buildActivity(CommentsSelectActivity.class,
                    new Intent().putExtra("from", CommentsSelectActivity.FROM_GROUPSEND)).setup().get();
            ListView students = (ListView) select.findViewById(R.id.common_select_list);
            // Four rows are the non-student row 0 plus three students, which confirms the added
            // student reached the screen.
            Backend.waitFor(() -> students.getAdapter().getCount() == 4);
            // two of the class's three students
            for (int row = 1; row <= 2; row++) {
                students.performItemClick(students.getAdapter().getView(row, null, students), row, row);
            }
            select.findViewById(R.id.select_action_btn).performClick();
            Intent next = shadowOf(select).getNextStartedActivity();
            assertEquals(GroupSendActivity.class.getName(), next.getComponent().getClassName());
            // The object extra carries the two picked students. The default of true passed to
            // getBooleanExtra makes a missing scope extra fail, so only an explicit false passes.
            assertEquals(2, next.getParcelableArrayListExtra("object").size());
            assertFalse(next.getBooleanExtra("scope", true));
        } finally {
            // The roster lives in backend data that other tests read, so the added student is
            // removed even when an assertion above fails.
            classStudents.remove(third);
        }
    }
}
