/*
 * Shows a read-only history of one chat session pulled from the server, and loads older pages when
 * the user pulls at the top of the list. The session account and type arrive as intent extras set
 * by start. onCreate builds the adapter and list, sets an empty anchor message and requests the
 * first page. Each page is pulled from before endMessage, has rows already shown dropped by uuid,
 * is put ahead of items, and moves endMessage further back. Two SDK observers, registered in
 * onCreate and removed in onDestroy, update the status and attachment progress of rows already
 * shown and redraw only that row.
 */
package com.netease.nim.demo.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.ui.listview.AutoRefreshListView;
import com.quameza.android.jxt.contact.cache.ContactDataCache;
import com.quameza.android.jxt.contact.cache.TeamDataCache;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.adapter.TAdapterDelegate;
import com.netease.nim.demo.common.adapter.TViewHolder;
import com.netease.nim.demo.common.ui.listview.ListViewUtil;
import com.netease.nim.demo.common.ui.listview.MessageListView;
import com.netease.nim.demo.session.adapter.MsgAdapter;
import com.netease.nim.demo.session.model.MsgListItem;
import com.netease.nim.demo.session.viewholder.MsgViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RoamingMessageActivity extends ToolbarActivity implements TAdapterDelegate, AutoRefreshListView.OnRefreshListener {

    /**
     * Extra keys written by start and read by onParseIntent; both sides must use the same key for
     * the account and session type to arrive.
     */
    private static final String EXTRA_DATA_ACCOUNT = "EXTRA_DATA_ACCOUNT";
    private static final String EXTRA_DATA_SESSION_TYPE = "EXTRA_DATA_SESSION_TYPE";
    /**
     * Page size for every history pull, also reported to the list as the requested count when a
     * refresh completes.
     */
    protected static final int LOAD_MESSAGE_COUNT = 20;
    
    private MessageListView listView;
    private MsgAdapter adapter;
    /**
     * Rows in display order, oldest first; the adapter reads this same list, so changes here show
     * after the next notify.
     */
    private List<MsgListItem> items = new ArrayList<>();
    /**
     * Uuids of every row in items, kept in step with it so that duplicateFilter can check a
     * message without scanning the list.
     */
    private Set<String> itemIds = new HashSet<>();
    /**
     * Anchor for the next pull: an empty message at time 0 at first, then the last message of each
     * page that added at least one row.
     */
    private IMMessage endMessage;
    /**
     * Stays true until the first successful pull, so only the first result scrolls the list to the
     * bottom.
     */
    private boolean firstLoad = true;

    private String account;
    private SessionTypeEnum sessionType;

    public static void start(Context context, String account, SessionTypeEnum type) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA_ACCOUNT, account);
        intent.putExtra(EXTRA_DATA_SESSION_TYPE, type);
        intent.setClass(context, RoamingMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return adapter.getViewHolderByType(items.get(position).getViewHolderType());
    }

    @Override
    public boolean enabled(int position) {
        // No row reacts to clicks.
        return false;
    }

    @Override
    public void onRefreshFromStart() {
        loadRoamingMessages(LOAD_MESSAGE_COUNT, true);
    }

    @Override
    public void onRefreshFromEnd() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.roaming_message_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.roaming_message_query));

        // The intent is parsed first because initData builds endMessage from account and
        // sessionType, and the adapter must exist before initListView attaches it.
        onParseIntent();

        initAdapter();
        initListView();
        initData();

        loadRoamingMessages(LOAD_MESSAGE_COUNT, true);
        registerObserver(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObserver(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
    }

    protected void onParseIntent() {
        account = getIntent().getStringExtra(EXTRA_DATA_ACCOUNT);
        // For P2P the title becomes the buddy's display name and for Team the team name; any other
        // type keeps the query title set in onCreate.
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_DATA_SESSION_TYPE);
        if (sessionType == SessionTypeEnum.P2P) {
            setToolbarTitle(ContactDataCache.getInstance().getBuddyDisplayName(account));
        }else if (sessionType == SessionTypeEnum.Team){
            setToolbarTitle(TeamDataCache.getInstance().getTeamName(account));
        }
    }

    private void initAdapter() {
        adapter = new MsgAdapter(this, items, this);
    }

    private void initListView() {
        listView = (MessageListView) findViewById(R.id.messageListView);
        listView.requestDisallowInterceptTouchEvent(true);
        listView.setMode(AutoRefreshListView.Mode.START);
        // setOverScrollMode is only called on GINGERBREAD or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    private void initData() {
        // Gives the first pull an anchor before any real message is known.
        endMessage = MessageBuilder.createEmptyMessage(account, sessionType, 0);
    }

    private Observer<AttachmentProgress> attachmentProgressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(AttachmentProgress progress) {
            int index = getItemIndex(progress.getUuid());
            // getItemIndex returns -1 for a uuid that is not among the loaded rows, so such events
            // are ignored.
            if (index >= 0 && index < items.size()) {
                MsgListItem item = items.get(index);
                // Fraction done, from 0 to 1: 512 of 2048 bytes sets 0.25.
                item.progress = (float) progress.getTransferred() / progress.getTotal();
                refreshViewHolderByIndex(index);
            }
        }
    };

    private void registerObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(attachmentProgressObserver, register);
    }

    Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Only events for this session's account apply. Status and attachment status are
            // copied onto the row's existing message object and do not replace it.
            if (message.getSessionId().equals(account)) {
                int index = getItemIndex(message.getUuid());
                if (index >= 0 && index < items.size()) {
                    MsgListItem item = items.get(index);
                    item.getMessage().setStatus(message.getStatus());
                    item.getMessage().setAttachStatus(message.getAttachStatus());
                    refreshViewHolderByIndex(index);
                }
            }
        }
    };

    protected void loadRoamingMessages(final int maxResultsCount, final boolean showRefreshAnim) {
        NIMClient.getService(MsgService.class).pullMessageHistory(
                endMessage,
                LOAD_MESSAGE_COUNT, true).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> msgList) {
                // The flag is read and cleared before the null check, so even an empty or null
                // first result ends the first-load state.
                boolean first = firstLoad;
                firstLoad = false;
                if (msgList != null) {
                    onMessageLoaded(msgList, first, maxResultsCount, showRefreshAnim);
                }
            }

            @Override
            public void onFailed(int code) {
                // Failure and exception both end the refresh animation, passing the requested
                // count for both counts and adding no rows.
                listView.onRefreshComplete(maxResultsCount, maxResultsCount, false);
            }

            @Override
            public void onException(Throwable exception) {
                listView.onRefreshComplete(maxResultsCount, maxResultsCount, false);
            }
        });
    }

    protected void onMessageLoaded(List<IMMessage> loadedMsgList, boolean first, final int requestCount, boolean showRefreshAnim) {
        // addNum starts as the page size and becomes the number of rows actually added: a page of
        // 20 with 3 already shown gives 17. If all are duplicates it is 0, endMessage stays put
        // and no refresh animation is shown.
        int addNum = loadedMsgList.size();

        if (loadedMsgList != null && loadedMsgList.size() > 0) {
            List<MsgListItem> addedItems = addOldMessages(loadedMsgList);
            addNum = addedItems.size();
            if (!addedItems.isEmpty()) {
                // Passing null makes the oldest added row always show its time.
                updateShowTimeItem(addedItems, null);
                // addOldMessages puts each message at index 0, so the page's last element ends up
                // first in items; it becomes the anchor for the next older page.
                endMessage = loadedMsgList.get(loadedMsgList.size() - 1);
            } else {
                showRefreshAnim = false;
            }
        }

        if (first) {
            ListViewUtil.scrollToBottom(listView);
        }

        listView.onRefreshComplete(addNum, requestCount, showRefreshAnim);
    }

    /**
     * Each new message is put at index 0 of both items and addedItems, so a page [A, B, C] ends up
     * C, B, A ahead of the rows already shown. A message with an attachment also starts its
     * download as it loads. The adapter is only notified when at least one row was added.
     */
    private List<MsgListItem> addOldMessages(List<IMMessage> messages) {
        List<MsgListItem> addedItems = new ArrayList<>();
        for (IMMessage msg : messages) {
            if (duplicateFilter(msg)) {         // 过滤重复消息
                continue;
            }

            if (msg.getAttachment() != null) {
                NIMClient.getService(MsgService.class).downloadAttachment(msg, true);
            }

            MsgListItem item = new MsgListItem(msg);
            items.add(0, item);
            itemIds.add(msg.getUuid());
            addedItems.add(0, item);
        }

        if (!addedItems.isEmpty()) {
            refresh();
        }

        return addedItems;
    }

    private boolean duplicateFilter(IMMessage msg) {
        return itemIds.contains(msg.getUuid());
    }

    /**
     * Walks the rows oldest first and returns the last row that was set to show its time. That row
     * is the reference for the next one.
     */
    private MsgListItem updateShowTimeItem(List<MsgListItem> items, MsgListItem lastShowTimeItem) {
        for (MsgListItem messageListItem : items) {
            if (setShowTimeFlag(messageListItem, lastShowTimeItem)) {
                lastShowTimeItem = messageListItem;
            }
        }

        return lastShowTimeItem;
    }

    /**
     * hideTimeAlways rows never show a time and never become the reference. Otherwise the first
     * candidate shows its time, and later rows show one only if they are 5 minutes (300000 ms) or
     * more after the reference: with the reference at 0 ms, a row at 299000 ms is hidden and a row
     * at 300000 ms is shown and becomes the new reference.
     */
    private boolean setShowTimeFlag(MsgListItem item, MsgListItem lastShowTimeItem) {
        IMMessage msg = item.getMessage();

        boolean update = false;

        if (item.hideTimeAlways()) {
            item.needShowTime = false;
        } else {
            if (lastShowTimeItem == null) {
                item.needShowTime = true;
                update = true;
            } else {
                long time = lastShowTimeItem.getMessage().getTime();
                long now = msg.getTime();

                if (now - time < 5 * 60 * 1000) {
                    item.needShowTime = false;
                } else {
                    item.needShowTime = true;
                    update = true;
                }
            }
        }

        return update;
    }

    private void refresh() {
        // Posts the notify to the UI thread, where adapter changes must be reported.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Linear scan by uuid, with null-safe comparison through TextUtils.equals; returns -1 if no
     * row matches.
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            MsgListItem item = items.get(i);
            if (TextUtils.equals(item.getMessage().getUuid(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Redraws a single row in place rather than the whole list, and only when the holder found for
     * that index is a MsgViewHolder; any other result is ignored.
     */
    private void refreshViewHolderByIndex(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index < 0) {
                    return;
                }

                Object tag = ListViewUtil.getViewHolderByIndex(listView, index);
                if (tag instanceof MsgViewHolder) {
                    MsgViewHolder viewHolder = (MsgViewHolder) tag;
                    viewHolder.refreshCurrentItem();
                }
            }
        });
    }
}
