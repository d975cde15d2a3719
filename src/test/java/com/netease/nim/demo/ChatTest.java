/*
 * Drives the chat screens end to end under Robolectric: group chat sending and refusing, private
 * chat with its history, and picture messages opened and saved in the viewer. Before each test,
 * signIn logs the parent in to IM, opens the account databases and waits for the class teams, so
 * every test starts with TeamDataCache filled. signIn, idle, type and last are public static so
 * other tests can reuse them. After each action that posts work, idle runs the main looper's queue
 * before the screen is checked.
 */
package com.netease.nim.demo;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.bean.Login;
import com.quameza.android.jxt.common.preference.Preferences;
import com.quameza.android.jxt.contact.cache.ContactDataCache;
import com.quameza.android.jxt.contact.cache.TeamDataCache;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.testing.Backend;
import com.netease.nim.demo.common.media.watch.image.MessagePictureActivity;
import com.netease.nim.demo.database.DatabaseManager;
import com.netease.nim.demo.session.SessionManager;
import com.netease.nim.demo.session.activity.AbsMessageActivity;
import com.netease.nim.demo.session.activity.P2PMessageActivity;
import com.netease.nim.demo.session.activity.RoamingMessageActivity;
import com.netease.nim.demo.session.activity.TeamMessageActivity;
import com.netease.nim.demo.session.model.MsgListItem;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        signIn(Backend.loginParent());
    }

    /**
     * With the user logged in through the app's login against the stand-in, signs in to IM and
     * loads the class teams as the app's start does.
     */
    public static void signIn(Login login) {
        final Application app = RuntimeEnvironment.getApplication();
        // What LoginUtil.login does once the server has answered: the IM sign-in, then the
        // account's databases.
        final LoginInfo info = new LoginInfo(String.valueOf(login.getUserId()), login.getImToken());
        // A one-element array lets the callback set a flag that the enclosing method reads
        // afterwards.
        final boolean[] done = {false};
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // Runs only on success; the failure callbacks leave done false.
                Preferences.saveNimAccount(info.getAccount());
                DatabaseManager.getInstance().open(app);
                done[0] = true;
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        // Blocks until the callback has run, since the IM login answers asynchronously.
        Backend.waitFor(() -> done[0]);
        // What the application start and MainActivity.requestTeamData do.
        SessionManager.init();
        final List<Team> teams = new ArrayList<>();
        // The list may arrive later through the callback, so the next line waits until at least
        // one team has been delivered.
        TeamDataCache.getInstance().queryTeamList(list -> teams.addAll(list));
        Backend.waitFor(() -> !teams.isEmpty());
    }

    public static void idle() {
        // Runs every task queued on the main looper. Without it, posted UI updates and callbacks
        // would not have run when the asserts check the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the focused box and presses send, as the user does. */
    public static void type(AbsMessageActivity activity, String text) {
        // Only focuses and fills the box; callers press send themselves by clicking
        // buttonSendMessage.
        EditText edit = activity.findViewById(R.id.editTextMessage);
        edit.requestFocus();
        edit.setText(text);
    }

    /**
     * Keeps only the message rows and skips adapter items of any other type, so indexes count
     * messages only.
     */
    private static List<MsgListItem> items(ListView list) {
        List<MsgListItem> items = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object o = adapter.getItem(i);
            if (o instanceof MsgListItem) {
                items.add((MsgListItem) o);
            }
        }
        return items;
    }

    public static MsgListItem last(ListView list) {
        List<MsgListItem> items = items(list);
        // An empty list gives index -1 and throws, so callers need at least one message row.
        return items.get(items.size() - 1);
    }

    @Test
    public void classGroupChatSendsTextAndShowsIt() {
        // setup() runs create, start, postCreate, resume and visible, and the "account" extra
        // "101" is the team whose chat opens.
        TeamMessageActivity activity = Robolectric.buildActivity(TeamMessageActivity.class,
                new Intent(app, TeamMessageActivity.class).putExtra("account", "101")).setup().get();
        idle();
        // The title shows the team name followed by its member count, here three.
        assertEquals("一(1)班(3人)", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.invalid_team_tip).getVisibility());

        type(activity, "[微笑][赞]");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        idle();

        ListView list = activity.findViewById(R.id.messageListView);
        MsgListItem item = last(list);
        // The emoticon codes are kept as typed in the message content, and a success status after
        // idle means the send completed.
        assertEquals("[微笑][赞]", item.getMessage().getContent());
        assertEquals(MsgStatusEnum.success, item.getMessage().getStatus());
        // The box is emptied after a send.
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextMessage)).getText().toString());
        // a line of emoticons only has the height of their font
        TextView body = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.message_item_text_body);
        // measure(0, 0) uses unspecified specs, so the text lays out at its natural size.
        body.measure(0, 0);
        assertTrue(body.getLayout().getHeight() > 0);
    }

    @Test
    public void classGroupChatBeforeItsTeamIsLoadedRefusesToSendThenWorks() {
        // Emptying the team cache makes the chat open with no Team known yet.
        TeamDataCache.getInstance().clearTeamCache();
        ActivityController<TeamMessageActivity> controller = Robolectric.buildActivity(TeamMessageActivity.class,
                new Intent(app, TeamMessageActivity.class).putExtra("account", "101")).create().start().postCreate(null).resume();
        TeamMessageActivity activity = controller.get();
        // On a device the menu and a first send can come before the server's answer.
        activity.onCreateOptionsMenu(new RoboMenu(activity));
        type(activity, "你好");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        // With no team known, the send is refused with the not-allowed toast.
        assertEquals(app.getString(R.string.team_send_message_not_allow), ShadowToast.getTextOfLatestToast());

        controller.visible();
        // Once the queued work runs, the team is in place: the notify-on menu item shows and the
        // same send goes through.
        idle();
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.team_message_menu_notify_on).isVisible());
        type(activity, "你好");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        idle();
        assertEquals("你好", last((ListView) activity.findViewById(R.id.messageListView)).getMessage().getContent());
    }

    @Test
    public void classGroupOfOthersRefusesToSend() {
        // A one-element array filled by the callback and read after waitFor.
        final Team[] team = {null};
        // Team 102 is fetched straight from the IM team service, not through queryTeamList, and is
        // then added to the cache so the chat finds it.
        NIMClient.getService(TeamService.class).queryTeam("102").setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team t) {
                team[0] = t;
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        Backend.waitFor(() -> team[0] != null);
        TeamDataCache.getInstance().addOrUpdateTeam(team[0]);

        TeamMessageActivity activity = Robolectric.buildActivity(TeamMessageActivity.class,
                new Intent(app, TeamMessageActivity.class).putExtra("account", "102")).setup().get();
        idle();
        // For this team the invalid-team tip is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.invalid_team_tip).getVisibility());
        type(activity, "你好");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        idle();

        assertEquals(app.getString(R.string.team_send_message_not_allow), ShadowToast.getTextOfLatestToast());
        // No message row was added, so the refused text never reached the list.
        assertTrue(items((ListView) activity.findViewById(R.id.messageListView)).isEmpty());
    }

    @Test
    public void privateChatSendsTextAndHistoryShowsIt() {
        // "2001" is the other party's account for a private chat.
        ActivityController<P2PMessageActivity> controller = Robolectric.buildActivity(P2PMessageActivity.class,
                new Intent(app, P2PMessageActivity.class).putExtra("account", "2001")).setup();
        P2PMessageActivity activity = controller.get();
        idle();
        View send = activity.findViewById(R.id.buttonSendMessage);
        View more = activity.findViewById(R.id.buttonMoreFuntionInText);

        // Blanks alone are no message: the more button stays in place of send.
        type(activity, "  \n ");
        // Text made only of whitespace counts as empty, so send stays hidden and more stays shown.
        assertEquals(View.GONE, send.getVisibility());
        assertEquals(View.VISIBLE, more.getVisibility());

        type(activity, "李老师您好");
        // Any non-blank text swaps the two buttons.
        assertEquals(View.VISIBLE, send.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        send.performClick();
        idle();
        assertEquals("李老师您好", last((ListView) activity.findViewById(R.id.messageListView)).getMessage().getContent());

        // The menu action starts the message history for this chat.
        shadowOf(activity).clickMenuItem(R.id.message_activity_menu_action);
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoamingMessageActivity.class.getName(), history.getComponent().getClassName());
        // Robolectric only records started intents, so the captured one is built into an activity
        // by hand.
        RoamingMessageActivity roaming = Robolectric.buildActivity(RoamingMessageActivity.class, history).setup().get();
        idle();
        // The history title is the buddy's display name from ContactDataCache.
        assertEquals(ContactDataCache.getInstance().getBuddyDisplayName("2001"),
                ((TextView) roaming.findViewById(R.id.toolbar_title)).getText().toString());
        // The message just sent already appears in the history.
        assertEquals("李老师您好", last((ListView) roaming.findViewById(R.id.messageListView)).getMessage().getContent());
    }

    @Test
    public void pictureMessageOpensInThePictureViewer() throws Exception {
        File picture = new File(app.getCacheDir(), "class_photo.png");
        // A 64 by 48 PNG is written to the cache directory, so a real file exists at the picked
        // path.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<P2PMessageActivity> controller = Robolectric.buildActivity(P2PMessageActivity.class,
                new Intent(app, P2PMessageActivity.class).putExtra("account", "2001")).setup();
        P2PMessageActivity activity = controller.get();

        // The album hands back the picked picture; it is sent when the chat comes back.
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(picture.getAbsolutePath()));
        // from_local and photo_paths carry the list of picked files.
        Intent picked = new Intent().putExtra("from_local", true).putStringArrayListExtra("photo_paths", paths);
        // Pausing before and resuming after bracket the result the way Android delivers it on
        // return from another activity.
        controller.pause();
        activity.onActivityResult(4120, android.app.Activity.RESULT_OK, picked);
        controller.resume();
        idle();

        ListView list = activity.findViewById(R.id.messageListView);
        MsgListItem item = last(list);
        // The last message row is the picture message.
        assertEquals(MsgTypeEnum.image, item.getMessage().getMsgType());
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Clicking the picture records the viewer's start intent.
        row.findViewById(R.id.message_item_picture).performClick();

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessagePictureActivity.class.getName(), viewer.getComponent().getClassName());
        MessagePictureActivity watch = Robolectric.buildActivity(MessagePictureActivity.class, viewer).setup().get();
        idle();
        // The viewer's counter reads current position over total pictures.
        assertEquals("1/1", ((TextView) watch.findViewById(R.id.watch_picture_title_count)).getText().toString());
        ImageView image = watch.findViewById(R.id.watch_picture_item_img);
        assertNotNull(image);
        // The drawable holds a decoded bitmap, so the picture file was loaded.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void savingAPictureSavesTheOneOnScreen() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Two 32 by 32 PNGs are written and sent together, in this order.
        for (String name : new String[]{"first.png", "second.png"}) {
            File picture = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(picture.getAbsolutePath());
        }
        ActivityController<P2PMessageActivity> controller = Robolectric.buildActivity(P2PMessageActivity.class,
                new Intent(app, P2PMessageActivity.class).putExtra("account", "2002")).setup();
        P2PMessageActivity activity = controller.get();
        // is_original is set here as well, unlike in the single-picture test.
        Intent picked = new Intent().putExtra("from_local", true).putExtra("is_original", true)
                .putStringArrayListExtra("photo_paths", paths);
        controller.pause();
        activity.onActivityResult(4120, android.app.Activity.RESULT_OK, picked);
        controller.resume();
        idle();

        // The first picture is opened; the pager also builds the second one beside it.
        ListView list = activity.findViewById(R.id.messageListView);
        // getCount() - 2 is the first of the two picture rows, since both were appended in order
        // at the end of the list.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list);
        row.findViewById(R.id.message_item_picture).performClick();
        MessagePictureActivity watch = Robolectric.buildActivity(MessagePictureActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        // The counter reads 1/2, so the viewer opened on the first of the two pictures.
        assertEquals("1/2", ((TextView) watch.findViewById(R.id.watch_picture_title_count)).getText().toString());

        // savePicture copies only the picture on screen into the public Pictures folder, under its
        // own file name.
        watch.savePicture();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(new File(pictures, "first.png").exists());
        // The second picture was built beside the first but not saved.
        assertFalse(new File(pictures, "second.png").exists());
    }
}
