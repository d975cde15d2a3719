/*
 * Team chat screen built on AbsMessageActivity. The team id comes from the "account" extra into
 * receiverid, and on each resume the team is read from TeamDataCache or, failing that, queried
 * from the server. The loaded team drives the title "name(count人)", the tip shown to non-members,
 * the announcement list of at most 5 entries and which mute item the menu shows. team stays null
 * until then, so sending is refused and both mute items are hidden. TeamDataCache observers and a
 * "refresh_contacts" broadcast keep the screen current; both are registered in onCreate and
 * removed in onDestroy. If the team cannot be loaded, a toast is shown and the screen closes.
 */
package com.netease.nim.demo.session.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.contact.activity.ContactDetailActivity;
import com.quameza.android.jxt.contact.activity.TeamMemberActivity;
import com.quameza.android.jxt.contact.cache.TeamDataCache;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.server.ContactUtil;
import com.netease.nim.demo.session.announcement.AnnouncementDialog;
import com.netease.nim.demo.session.announcement.AnnouncementView;
import com.netease.nim.demo.team.helper.AnnouncementHelper;
import com.netease.nim.demo.team.model.Announcement;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import db.ContactDao;

import java.util.ArrayList;
import java.util.List;

public class TeamMessageActivity extends AbsMessageActivity implements AnnouncementView.AnnouncementOnClickListener {

    // 聊天对象
    private Team team;
    /**
     * Parsed from the team's announcement text, at most 5 entries, and read by
     * showFloatAnnouncement.
     */
    private List<Announcement> announcements;
    private View invalidTeamTipView;

    private AnnouncementDialog announcementDialog;


    @Override
    protected int getLayoutResource() {
        return R.layout.message_activity;
    }

    @Override
    public SessionTypeEnum getSessionTypeEnum() {
        return SessionTypeEnum.Team;
    }

    /**
     * Shorter overloads pass no extras and clear the top of the task.
     */
    public static void start(Context context, String contactid) {
        start(context, contactid, null);
    }

    public static void start(Context context, String contactid, Intent extras) {
        start(context, contactid, extras, true);
    }

    public static void start(Context context, String contactid,
            Intent extras, boolean clearTop) {
        Intent intent = new Intent();
        intent.putExtra("account", contactid);
        intent.setClass(context, TeamMessageActivity.class);
        // SINGLE_TOP is always set and CLEAR_TOP unless clearTop is false. extras are merged after
        // "account", so an "account" key in extras replaces contactid.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (clearTop) {
        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onParseIntent() {
        // Only the id is read here; the team itself is looked up in requestTeamInfo from onResume.
        receiverid = getIntent().getStringExtra("account");
    }

    @Override
    protected void findViews() {
        super.findViews();
        invalidTeamTipView = findViewById(R.id.invalid_team_tip);
    }

    private Toolbar toolbar;
    private TextView tvCustomTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvCustomTitle = (TextView) findViewById(R.id.toolbar_title);

        if (toolbar != null) {
            toolbar.setTitle(com.base.fsr.uikit.R.string.empty);
            // team is set only by updateTeamInfo, which runs from onResume or the observer
            // registered below, so here the title normally falls back to receiverid. Once loaded,
            // a team named "Class 3" with 42 members shows "Class 3(42人)".
            tvCustomTitle.setText(team == null ? receiverid : team.getName() +"("+team.getMemberCount()+"人)" );
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled());
        }


		registerTeamUpdateObserver(true);



        registBroadcast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerTeamUpdateObserver(false);
        unregistBroadcast();
    }
    @Override
    protected void onResume() {
        super.onResume();
        requestTeamInfo();
    }
    @Override
    protected void onStop() {
        super.onStop();
        releaseAnnouncementDialog();
    }


    /**
     * With no announcements only a toast shows. The dialog is built once and reused, sized to the
     * display's width at the top of the screen. onStop dismisses and drops it, so the next call
     * builds it from the current announcements.
     */
    private void showFloatAnnouncement() {
        if (announcements == null || announcements.size() == 0) {
            Toast.makeText(this, R.string.team_announce_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (announcementDialog == null) {
            announcementDialog = new AnnouncementDialog(this, announcements, 5, this);
            announcementDialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = announcementDialog.getWindow();

            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.alpha = 0.97f;
            Display display = getWindowManager().getDefaultDisplay();
            lp.width = display.getWidth();
            dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dialogWindow.setAttributes(lp);
        }

        announcementDialog.show();

    }

    private void releaseAnnouncementDialog() {
        if (announcementDialog != null) {
            announcementDialog.dismiss();
            announcementDialog = null;
        }
    }

    /**
     * On a cache hit the team is applied at once with no network call. On a miss the server result
     * is cached and applied, and then the member list is fetched and stored as contacts under the
     * user's id and the team id parsed as a long, so a non-numeric id throws there.
     */
    private void requestTeamInfo() {
             // 请求群基本信息
        Team t = TeamDataCache.getInstance().getTeamById(receiverid);
        if (t != null) {
            updateTeamInfo(t);
        } else {
            NIMClient.getService(TeamService.class).queryTeam(receiverid)
                    .setCallback(new RequestCallback<Team>() {
                @Override
                public void onSuccess(Team team) {
                    if (team != null) {
                        TeamDataCache.getInstance().addOrUpdateTeam(team);
                        updateTeamInfo(team);

                        NIMClient.getService(TeamService.class).queryMemberList(team.getId()).setCallback(new RequestCallback<List<TeamMember>>() {
                            @Override
                            public void onSuccess(List<TeamMember> teamMemberList) {

                                ContactDao.getInstance(EwxCache.getContext()).addContactForTeamMember(EwxCache.getUserId(), Long.parseLong(team.getId()), teamMemberList);
                                ContactUtil.findUserSimpleInfo(null);
                            }

                            @Override
                            public void onFailed(int i) {

                            }

                            @Override
                            public void onException(Throwable throwable) {

                            }
                        });
                    } else {
                        // A null team, a failure code and an exception all end in
                        // onRequestTeamInfoFailed, which closes the screen.
                        onRequestTeamInfoFailed();
                        LogUtil.e("MessageActivity", "request team info failed, team is null");
                    }
                }

                @Override
                public void onFailed(int i) {
                    onRequestTeamInfoFailed();
                    LogUtil.e("MessageActivity", "request team info failed, error code =" + i);
                }

                @Override
                public void onException(Throwable throwable) {
                    onRequestTeamInfoFailed();
                }
            });
        }
    }

    private void onRequestTeamInfoFailed() {
        Toast.makeText(this, "获取群信息失败!", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * team is assigned first, so it stays set even if a later step throws; any exception is
     * printed and the method returns. The tip view is shown when the user is not a member.
     * invalidateOptionsMenu asks the platform to rebuild the options menu for the new mute state.
     */
    private void updateTeamInfo(Team t) {
        if (t == null)
            return ;
        
        try {
            team = t;
            tvCustomTitle.setText(team == null ? receiverid : team.getName() +"("+team.getMemberCount()+"人)" );
            invalidTeamTipView.setVisibility(team.isMyTeam() ? View.GONE : View.VISIBLE);
            // 群公告
            if (announcements == null) {
                announcements = new ArrayList<>();
            } else {
                // announcements is then replaced by the helper's fresh list, limited to 5 entries.
                announcements.clear();
            }
            List<Announcement> l = AnnouncementHelper.getAnnouncements(team.getAnnouncement(), 5);
            announcements = l;
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //----------------------------右上角菜单-----------------------------------

    private MenuItem onMenu;
    /**
     * References from the latest initMenu, which requestNotify toggles directly without a menu
     * rebuild.
     */
    private MenuItem offMenu;

    @Override
    protected int getMenuRes() {
        return R.menu.normal_team_message_activity_menu;
    }

    @Override
    protected void initMenu(Menu menu) {
        onMenu   = menu.findItem(R.id.team_message_menu_notify_on);
        offMenu  = menu.findItem(R.id.team_message_menu_notify_off);
        // Only the item that changes the current mute state is shown; both stay hidden until team
        // info is loaded, and updateTeamInfo then builds the menu again.
        onMenu.setVisible(team != null && !team.mute());
        offMenu.setVisible(team != null && team.mute());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onMenuKeyPressed(MenuItem item) {
        // The item shown while the team is not muted (team_message_menu_notify_on) mutes it, and
        // the other unmutes it. The action item opens the member list for this team.
        switch (item.getItemId()) {
            case R.id.message_activity_menu_action:
                TeamMemberActivity.startActivityForResult(this, receiverid, -1);
                break;
            case R.id.team_message_menu_notify_on:
                requestNotify(true);
                break;
            case R.id.team_message_menu_notify_off:
                requestNotify(false);
                break;
            default:
                break;
        }
    }

    /**
     * Only a successful request changes the menu: mute=true hides onMenu and shows offMenu, and
     * false does the reverse. A toast then confirms the change. The cache's team list is then
     * queried again and the result is ignored here; failures leave the menu as it was.
     */
    void requestNotify(final boolean mute) {
        NIMClient.getService(TeamService.class).muteTeam(receiverid, mute).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onMenu.setVisible(!mute);
                offMenu.setVisible(mute);
                Util.showToast(TeamMessageActivity.this,mute?"设置群屏蔽消息成功":"设置群接收消息成功");
                TeamDataCache.getInstance().queryTeamList(new TeamDataCache.QueryTeamCallback() {
                    @Override
                    public void onResult(List<Team> teams) {

                    }
                });

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }


    // 联系人刷新后重新获取群信息并刷新消息列表
    private BroadcastReceiver contactReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent data) {
            LogUtil.d("fw", "upadte team message ~~~~~~~~");
            requestTeamInfo();
            refreshMessageList();
        }
    };

    void registBroadcast(){
        LogUtil.d("fw", "register  EXTRA_REFRESH_CONTACTS ~~~~~~~~");
        // Registered in onCreate and removed in onDestroy; the calls must stay paired, since
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        IntentFilter intentFilter = new IntentFilter("refresh_contacts");
        registerReceiver(contactReceiver, intentFilter);
    }
    void unregistBroadcast(){
        unregisterReceiver(contactReceiver);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * ************************************* 群公告 ***************************************
     */

    @Override
    public void onAnnouncementClick(String id) {
        // Clicking an announcement only logs its id.
        Log.i("MessageActivity", "on announcement click, id=" + id);
    }


    /**
     * ********************************** 群资料及群成员变化监听 **********************************
     */
    private void registerTeamUpdateObserver(boolean register) {
        // The same two observer instances must be passed on removal as on registration, so they
        // are held in fields.
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
        }
    }

    TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Updates are ignored until the team has loaded. Only the first entry with a matching
            // id is applied.
            if (team == null) {
                return;
            }

            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {

        }
    };

    TeamDataCache.TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamDataCache.TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Any member change redraws the whole message list.
            refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(TeamMember member) {
        }
    };


    @Override
    protected boolean isAllowSendMessage(final IMMessage message) {
        boolean allow = false;
        // Only members may send; others, and anyone before team info is loaded, get a toast and
        // the message is refused.
        if (team == null || !team.isMyTeam()) {
            Toast.makeText(TeamMessageActivity.this, R.string.team_send_message_not_allow,
                    Toast.LENGTH_SHORT).show();
        } else {
            allow = true;
        }

        return allow;
    }

    @Override
    public void onHeadImageViewCilck(IMMessage message) {
        // Tapping a sender's avatar opens that sender's contact details.
        ContactDetailActivity.start(TeamMessageActivity.this,message.getFromAccount());
    }


}
