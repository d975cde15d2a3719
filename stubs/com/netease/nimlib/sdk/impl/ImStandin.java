/* Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: a plain in-process service written from the app's calls. */
package com.netease.nimlib.sdk.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sign-in, message, system-message and team services in one process: the signed-in account,
 * its teams and the messages it sends are kept in memory, and every answer and event reaches the
 * app on the main thread as the real client delivers them.
 */
public class ImStandin implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        SystemMessageService, SystemMessageObserver, TeamService, TeamServiceObserver {

    private static final ImStandin instance = new ImStandin();

    public static ImStandin get() {
        return instance;
    }

    public static <T> T service(Class<T> clazz) {
        return clazz.cast(instance);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public String account;
    public boolean notificationOn = true;
    public StatusBarNotificationConfig notificationConfig;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private MsgAttachmentParser parser;
    private int systemUnread;
    /** Messages by account, oldest first. */
    private final Map<String, List<Message>> messages = new LinkedHashMap<String, List<Message>>();
    private final Map<String, TeamImpl> teams = new LinkedHashMap<String, TeamImpl>();

    private final List<Observer<StatusCode>> onlineObservers = new ArrayList<Observer<StatusCode>>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<Observer<List<IMMessage>>>();
    private final List<Observer<IMMessage>> statusObservers = new ArrayList<Observer<IMMessage>>();
    private final List<Observer<AttachmentProgress>> progressObservers = new ArrayList<Observer<AttachmentProgress>>();
    private final List<Observer<CustomNotification>> customObservers = new ArrayList<Observer<CustomNotification>>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<Observer<List<RecentContact>>>();
    private final List<Observer<Integer>> unreadObservers = new ArrayList<Observer<Integer>>();
    private final List<Observer<List<Team>>> teamUpdateObservers = new ArrayList<Observer<List<Team>>>();
    private final List<Observer<Team>> teamRemoveObservers = new ArrayList<Observer<Team>>();

    /**
     * The IM side of a class group: what the school's server sets up for each class the app's data
     * layer knows. A team made again keeps its messages and gains the new members.
     */
    public synchronized void addTeam(String id, String name, List<String> members) {
        TeamImpl team = teams.get(id);
        boolean changed = team == null;
        if (team == null) {
            team = new TeamImpl(id, name);
            teams.put(id, team);
        }
        for (String m : members) {
            if (!team.members.contains(m)) {
                team.members.add(m);
                changed = true;
            }
        }
        if (!changed) {
            return;
        }
        final List<Team> updated = Collections.<Team>singletonList(team);
        for (final Observer<List<Team>> o : copy(teamUpdateObservers)) {
            post(new Runnable() {
                @Override
                public void run() {
                    o.onEvent(updated);
                }
            });
        }
    }

    private static <T> List<T> copy(List<T> list) {
        synchronized (instance) {
            return new ArrayList<T>(list);
        }
    }

    private static <T> void observe(List<T> list, T observer, boolean register) {
        synchronized (instance) {
            list.remove(observer);
            if (register) {
                list.add(observer);
            }
        }
    }

    private static <T> void fire(List<Observer<T>> list, final T event) {
        for (final Observer<T> o : copy(list)) {
            post(new Runnable() {
                @Override
                public void run() {
                    o.onEvent(event);
                }
            });
        }
    }

    private synchronized List<Message> store() {
        List<Message> list = messages.get(account);
        if (list == null) {
            list = new ArrayList<Message>();
            messages.put(account, list);
        }
        return list;
    }

    private synchronized List<Message> session(String id, SessionTypeEnum type) {
        List<Message> list = new ArrayList<Message>();
        for (Message m : store()) {
            if (m.sessionType == type && TextUtils.equals(m.sessionId, id)) {
                list.add(m);
            }
        }
        return list;
    }

    // auth

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return Future.failed(302);
        }
        synchronized (this) {
            account = info.getAccount();
        }
        fire(onlineObservers, StatusCode.LOGINED);
        return Future.ok(info);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(onlineObservers, observer, register);
    }

    // messages

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        final Message m = (Message) message;
        if (account == null) {
            m.status = MsgStatusEnum.fail;
            fire(statusObservers, (IMMessage) m);
            return Future.failed(1000);
        }
        if (m.msgType == MsgTypeEnum.custom && parser != null && m.attachment != null) {
            // The attachment travels as JSON and is read back by the registered parser.
            m.attachment = parser.parse(m.attachment.toJson(true));
        }
        synchronized (this) {
            List<Message> list = store();
            if (!list.contains(m)) {
                list.add(m);
            }
        }
        m.status = MsgStatusEnum.sending;
        post(new Runnable() {
            @Override
            public void run() {
                m.status = MsgStatusEnum.success;
                if (m.attachment instanceof FileAttachment) {
                    String path = ((FileAttachment) m.attachment).getPath();
                    boolean there = path != null && new File(path).exists();
                    m.attachStatus = there ? AttachStatusEnum.transferred : AttachStatusEnum.fail;
                }
                fire(statusObservers, (IMMessage) m);
                fire(recentObservers, recents());
            }
        });
        return Future.ok(null);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType,
                                                              int offset, int limit) {
        List<Message> list = session(account, sessionType);
        Collections.reverse(list);
        List<IMMessage> page = new ArrayList<IMMessage>();
        for (int i = offset; i < list.size() && page.size() < limit; i++) {
            page.add(list.get(i));
        }
        return Future.ok(page);
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        List<Message> list = session(anchor.getSessionId(), anchor.getSessionType());
        Collections.reverse(list);
        List<IMMessage> page = new ArrayList<IMMessage>();
        for (Message m : list) {
            if (page.size() >= limit) {
                break;
            }
            if (anchor.getTime() <= 0 || m.time < anchor.getTime()) {
                page.add(m);
            }
        }
        return Future.ok(page);
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return Future.failed(414);
        }
        String path = ((FileAttachment) message.getAttachment()).getPath();
        message.setAttachStatus(path != null && new File(path).exists() ? AttachStatusEnum.transferred
                : AttachStatusEnum.fail);
        fire(statusObservers, message);
        return Future.ok(null);
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        List<Message> list = store();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTheSame(message)) {
                list.remove(i);
                break;
            }
        }
    }

    private synchronized List<RecentContact> recents() {
        Map<String, Message> last = new LinkedHashMap<String, Message>();
        for (Message m : store()) {
            last.put(m.sessionType + "/" + m.sessionId, m);
        }
        List<RecentContact> list = new ArrayList<RecentContact>();
        for (Message m : last.values()) {
            list.add(new Recent(m, 0));
        }
        Collections.sort(list, new java.util.Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return Future.ok(recents());
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        // Only this account's own messages are kept, and they are never unread.
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        observe(progressObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(customObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    // system messages

    @Override
    public InvocationFuture<Integer> querySystemMessageUnreadCount() {
        return Future.ok(systemUnread);
    }

    @Override
    public void resetSystemMessageUnreadCount() {
        systemUnread = 0;
        fire(unreadObservers, 0);
    }

    @Override
    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        observe(unreadObservers, observer, register);
    }

    // teams

    @Override
    public synchronized InvocationFuture<List<Team>> queryTeamList() {
        List<Team> list = new ArrayList<Team>();
        for (TeamImpl t : teams.values()) {
            if (t.isMyTeam()) {
                list.add(t);
            }
        }
        return Future.ok(list);
    }

    @Override
    public synchronized InvocationFuture<Team> queryTeam(String teamId) {
        TeamImpl t = teams.get(teamId);
        return t == null ? Future.<Team>failed(803) : Future.<Team>ok(t);
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        TeamImpl t = teams.get(teamId);
        if (t == null) {
            return Future.failed(803);
        }
        List<TeamMember> list = new ArrayList<TeamMember>();
        for (String m : t.members) {
            list.add(Member.of(t.id, m, t.members.indexOf(m) == 0));
        }
        return Future.ok(list);
    }

    @Override
    public synchronized InvocationFuture<Void> muteTeam(String teamId, boolean mute) {
        TeamImpl t = teams.get(teamId);
        if (t == null) {
            return Future.failed(803);
        }
        t.mute = mute;
        fire(teamUpdateObservers, Collections.<Team>singletonList(t));
        return Future.ok(null);
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        observe(teamUpdateObservers, observer, register);
    }

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        observe(teamRemoveObservers, observer, register);
    }
}
