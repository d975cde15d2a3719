/*
 * Shows the recent chat sessions in a list built by TAdapter from the shared items list.
 * onViewCreated registers recentObserver and queries the sessions once. Both the query callback
 * and the observer feed show, which replaces the items, redraws the list and sends the unread
 * total to ReminderManager. The observer is registered in onViewCreated and removed in
 * onDestroyView, so the two calls must stay paired.
 */
package com.quameza.android.jxt.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quameza.android.jxt.common.fragment.BaseFragment;
import com.quameza.android.jxt.main.activity.MainActivity;
import com.quameza.android.jxt.main.reminder.ReminderManager;
import com.quameza.android.jxt.main.viewholder.IMRecentViewHolder;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.adapter.TAdapter;
import com.netease.nim.demo.common.adapter.TAdapterDelegate;
import com.netease.nim.demo.common.adapter.TViewHolder;
import com.netease.nim.demo.session.activity.P2PMessageActivity;
import com.netease.nim.demo.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent-chat tab: the user's sessions, newest first, each with its last message; tapping one
 * opens its chat. The unread total goes to the tab's reminder.
 */
@SuppressLint("ValidFragment")
public class MessageFragment extends BaseFragment implements TAdapterDelegate {

    /**
     * The adapter holds this same list, so show refills it in place rather than replacing it.
     */
    private final List<RecentContact> items = new ArrayList<RecentContact>();
    private TAdapter<RecentContact> adapter;
    private View emptyView;

    /**
     * The argument is not used.
     */
    public MessageFragment(MainActivity mainActivity) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = findView(R.id.recent_list);
        emptyView = findView(R.id.recent_empty);
        adapter = new TAdapter<RecentContact>(getActivity(), items, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openSession(items.get(position));
            }
        });
        // true registers the observer. The matching false call in onDestroyView removes it.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        requestMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
    }

    private void openSession(RecentContact recent) {
        // Unread is cleared for the session before its chat opens.
        NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
        // Team sessions open the team chat, and every other type opens the one-to-one chat.
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            TeamMessageActivity.start(getActivity(), recent.getContactId());
        } else {
            P2PMessageActivity.start(getActivity(), recent.getContactId());
        }
    }

    private void requestMessages() {
        // The answer arrives through the callback. On failure or exception the list is left as it
        // was.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                show(recents);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void show(List<RecentContact> recents) {
        items.clear();
        items.addAll(recents);
        refresh();
        // Adds the unread counts of all sessions, so sessions with 3 and 2 unread give 5.
        int unread = 0;
        for (RecentContact r : recents) {
            unread += r.getUnreadCount();
        }
        ReminderManager.getInstance().updateSessionUnreadNum(unread);
    }

    private void refresh() {
        // Before onViewCreated there is no adapter or empty view, and the call does nothing.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // The empty view shows only when there are no sessions.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            show(recents);
        }
    };

    // Contact and team names have changed: the rows are drawn again with them.

    public void load(boolean sync) {
        // sync is not used, and only the current rows are redrawn.
        refresh();
    }

    public void reload() {
        // Runs the session query again, and the result arrives through show.
        requestMessages();
    }

    public void reloadOk() {
        refresh();
    }

    public void httpError() {
    }

    public void error() {
    }

    @Override
    public int getViewTypeCount() {
        // All rows share one layout, from IMRecentViewHolder.
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return IMRecentViewHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        // Every row can be tapped.
        return true;
    }
}
