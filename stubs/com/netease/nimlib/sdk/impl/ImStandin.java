/* Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: a plain in-process service written from the app's calls.
 * Its class teams are the school's classes as the server stand-in's data file seeds them: the file named by the system
 * property jxt.data, else stubs/standin/server/data.jsonl of the working directory (the project's, in the tests and the
 * README's start command). */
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sign-in, message, system-message and team services in one process: the signed-in account,
 * the class teams and every account's messages are kept in memory, and every answer and event
 * reaches the app on the main thread as the real client delivers them.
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
    /** Messages by account, oldest first: those it sent and those delivered to it. */
    private final Map<String, List<Message>> messages = new LinkedHashMap<String, List<Message>>();
    /** Messages delivered to an account since it last signed in, reported to the receive observers at its sign-in. */
    private final Map<String, List<IMMessage>> offline = new LinkedHashMap<String, List<IMMessage>>();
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

    private ImStandin() {
        loadTeams();
    }

    /**
     * The class groups the school's server sets up on the IM service, from the records of the server
     * stand-in's data file: one team for each class of coll "gradeClasses", holding the teachers whose
     * accounts teach it (coll "accounts", first, so a teacher owns the team) and the parents of its
     * children (coll "classStudents"). Without the file there are no teams.
     */
    private void loadTeams() {
        try {
            for (String line : Files.readAllLines(new File(System.getProperty("jxt.data",
                    "stubs/standin/server/data.jsonl")).toPath(), StandardCharsets.UTF_8)) {
                JSONObject o = new JSONObject(line.startsWith("{") ? line : "{}");
                JSONObject rec = o.optJSONObject("rec");
                String coll = rec == null ? "" : o.getString("coll");
                if ("gradeClasses".equals(coll)) {
                    JSONArray classes = rec.getJSONArray("classInfos");
                    for (int i = 0; i < classes.length(); i++) {
                        team(classes.getJSONObject(i).getString("classId")).name = classes.getJSONObject(i).getString("className");
                    }
                } else if ("accounts".equals(coll) && rec.has("schoolSimpleInfo")) {
                    JSONArray taught = rec.getJSONObject("schoolSimpleInfo").getJSONArray("teacherClassInfos");
                    for (int i = 0; i < taught.length(); i++) {
                        team(taught.getJSONObject(i).getString("classId")).members.add(0, rec.getString("userId"));
                    }
                } else if ("classStudents".equals(coll)) {
                    JSONArray parents = rec.getJSONArray("parents");
                    for (int i = 0; i < parents.length(); i++) {
                        team(rec.getString("classId")).members.add(parents.getJSONObject(i).getString("userId"));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            // A data file missing or unreadable: the school has no class teams.
            teams.clear();
        }
    }

    private TeamImpl team(String id) {
        if (!teams.containsKey(id)) {
            teams.put(id, new TeamImpl(id, null));
        }
        return teams.get(id);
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

    /**
     * Every account's messages live only in this in-memory map, so all history ends with the
     * process, whereas the NIM SDK keeps messages in a local database.
     */
    private synchronized List<Message> store(String account) {
        List<Message> list = messages.get(account);
        if (list == null) {
            list = new ArrayList<Message>();
            messages.put(account, list);
        }
        return list;
    }

    /** Files a copy of a sent message with its addressee, or with every other member of its team. */
    private synchronized void deliver(Message m) {
        TeamImpl team = m.sessionType == SessionTypeEnum.Team ? teams.get(m.sessionId) : null;
        for (String to : team != null ? team.members : Collections.singletonList(m.sessionId)) {
            if (!to.equals(m.fromAccount)) {
                Message copy = new Message(m, team != null ? m.sessionId : m.fromAccount);
                store(to).add(copy);
                if (!offline.containsKey(to)) {
                    offline.put(to, new ArrayList<IMMessage>());
                }
                offline.get(to).add(copy);
            }
        }
    }

    private synchronized List<Message> session(String id, SessionTypeEnum type) {
        List<Message> list = new ArrayList<Message>();
        for (Message m : store(account)) {
            if (m.sessionType == type && TextUtils.equals(m.sessionId, id)) {
                list.add(m);
            }
        }
        return list;
    }

    // auth

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty account signs in and the token is never checked, unlike the NIM SDK, whose
        // server must accept the account and token before login succeeds.
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return Future.failed(302);
        }
        List<IMMessage> received;
        synchronized (this) {
            account = info.getAccount();
            received = offline.remove(account);
        }
        // Observers get LOGINED alone, with none of the connecting and logging-in states the NIM
        // SDK reports first.
        fire(onlineObservers, StatusCode.LOGINED);
        if (received != null) {
            fire(receiveObservers, received);
        }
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
        // The account is stored but nothing here reads it, and the session type is ignored, so it
        // changes nothing; in the NIM SDK it suppresses the built-in notice for new messages from
        // that session.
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
            List<Message> list = store(account);
            if (!list.contains(m)) {
                list.add(m);
            }
        }
        m.status = MsgStatusEnum.sending;
        post(new Runnable() {
            @Override
            public void run() {
                m.status = MsgStatusEnum.success;
                // Nothing is uploaded here: a file attachment counts as transferred only if its
                // path exists on this device, while the NIM SDK uploads the file to its server and
                // reports the progress.
                if (m.attachment instanceof FileAttachment) {
                    String path = ((FileAttachment) m.attachment).getPath();
                    boolean there = path != null && new File(path).exists();
                    m.attachStatus = there ? AttachStatusEnum.transferred : AttachStatusEnum.fail;
                }
                // Delivery reaches only accounts held in this process; each copy waits in the
                // offline map until that account signs in here, rather than going out over the
                // network.
                deliver(m);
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
        // History comes from the in-memory store and persist is ignored, unlike the NIM SDK, which
        // pulls the history from its server.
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
        // Nothing is downloaded and thumb is ignored: the attachment is marked transferred if its
        // local path exists and failed otherwise, where the NIM SDK fetches the file from its
        // server.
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
        List<Message> list = store(account);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTheSame(message)) {
                list.remove(i);
                break;
            }
        }
    }

    private synchronized List<RecentContact> recents() {
        Map<String, Message> last = new LinkedHashMap<String, Message>();
        Map<String, Integer> unread = new LinkedHashMap<String, Integer>();
        for (Message m : store(account)) {
            String key = m.sessionType + "/" + m.sessionId;
            last.put(key, m);
            unread.put(key, (unread.containsKey(key) ? unread.get(key) : 0) + (m.unread ? 1 : 0));
        }
        List<RecentContact> list = new ArrayList<RecentContact>();
        for (String key : last.keySet()) {
            list.add(new Recent(last.get(key), unread.get(key)));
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
        for (Message m : session(account, sessionType)) {
            m.unread = false;
        }
        fire(recentObservers, recents());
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
        // Observers are stored but nothing here fires them, unlike the NIM SDK, which reports
        // attachment upload and download progress.
        observe(progressObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        // Nothing here fires custom notifications, so these observers never hear anything.
        observe(customObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    // system messages

    @Override
    public InvocationFuture<Integer> querySystemMessageUnreadCount() {
        // The count starts at zero and nothing here raises it, so it stays zero; the NIM SDK
        // counts the system messages that are still unread.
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
        // No team is ever removed here, so these observers never fire.
        observe(teamRemoveObservers, observer, register);
    }
}
