/*
 * Shows contacts and groups in a pull-to-refresh expandable list and sends taps to a contact
 * detail screen or a team chat. Once the view exists, the list, its adapter and the search bar are
 * wired up, and then the adapter loads local data with a rebuild. Pulling down asks the hosting
 * MainActivity for fresh team data. The reloadOk, httpError and error callbacks end the refresh
 * animation, and reloadOk also redraws the list. The adapter holds all list data, so load and
 * reloadOk do nothing until it exists.
 */
package com.quameza.android.jxt.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.common.fragment.BaseFragment;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshExpandableListView;
import com.quameza.android.jxt.contact.activity.ContactDetailActivity;
import com.quameza.android.jxt.contact.core.item.ContactItem;
import com.quameza.android.jxt.contact.core.model.ContactGroupAdapter;
import com.quameza.android.jxt.contact.model.IContact;
import com.quameza.android.jxt.main.activity.GlobalSearchActivity;
import com.quameza.android.jxt.main.activity.MainActivity;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.session.activity.TeamMessageActivity;

/**
 * Lint is silenced because of the extra constructor below; when Android recreates the fragment it
 * uses the no-argument one, leaving mainActivity null.
 */
@SuppressLint("ValidFragment")
public class ContactGroupFragment extends BaseFragment implements
        ExpandableListView.OnChildClickListener {

    private ExpandableListView lvContacts;
    private ContactGroupAdapter adapter;
    private LinearLayout searchLayout;
    private PullToRefreshExpandableListView mPullToRefreshView;

    /**
     * The activity passed to the constructor. Pull-down refresh goes through the activity the
     * fragment is currently attached to.
     */
    private MainActivity mainActivity;
    private static final String KEY = "key";

    public ContactGroupFragment() {
    }

    public ContactGroupFragment(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // No parent is passed, so the inflated root gets no layout params from the container.
        return inflater.inflate(R.layout.fragment_contacts_group_lay, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: findViews creates the pull-to-refresh view that the refresh listener
        // is attached to, and the adapter that reloadChange loads.
        findViews();
        initPullToRefreshListView();
        reloadChange(true);
    }

    private void findViews() {
        View ctCountView = View.inflate(getView().getContext(),
                R.layout.contacts_count_item, null);
        mPullToRefreshView = (PullToRefreshExpandableListView) getView()
                .findViewById(R.id.lvContacts);
        ctCountView.setClickable(false);
        lvContacts = mPullToRefreshView.getRefreshableView();
        // The adapter is created only after lvContacts is assigned, because its constructor takes
        // the list view; called earlier, it would get null.
        initAdapter();
        lvContacts.setAdapter(adapter);
        searchLayout = (LinearLayout) getView().findViewById(
                R.id.contact_search_layout);
        lvContacts.setOnChildClickListener(this);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalSearchActivity.start(getActivity());
            }
        });
    }

    void initAdapter() {
        adapter = new ContactGroupAdapter(getActivity(), lvContacts);
    }

    private void initPullToRefreshListView() {
        mPullToRefreshView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ExpandableListView> refreshView) {
                        // If the host is not a MainActivity, nothing is requested and the refresh
                        // indicator stays visible until one of the completion callbacks runs.
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).requestTeamData();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ExpandableListView> refreshView) {

                    }
                });
    }

    /**
     * Creates the adapter on demand and passes rebuild through to it. When the fragment is
     * detached and no adapter exists, it returns without loading, since the adapter needs an
     * activity.
     */
    private void reloadChange(boolean rebuild) {
        LogUtil.d("fw", "加载本地数据");
        if (adapter == null) {
            // 未附加到 Activity 时不加载
            if (getActivity() == null) {
                return;
            }
            initAdapter();
        }
        adapter.load(rebuild);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference so the destroyed fragment does not keep the activity alive.
        mainActivity = null;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, final long id) {
        // 点击了子项时，根据条目类型做相应跳转
        ContactItem item = (ContactItem) parent.getExpandableListAdapter()
                .getChild(groupPosition, childPosition);
        if (null != item) {
            int type = item.getItemType();
            // Item types 1 and 3 open the contact's detail screen and type 2 opens the group chat.
            // Any other type does nothing, but the click is still consumed because the method
            // returns true.
            if (type == 1 || type == 3) {
                // 联系人跳转到联系人详情里面
                IContact contactsData = item.getContact();
                Intent intent = new Intent();
                ContactDetailActivity.start(getActivity(),
                        contactsData.getContactId(), intent, true);
            } else if (type == 2) {
                // 群组跳转到群聊
                IContact contact = item.getContact();
                TeamMessageActivity.start(getActivity(),
                        contact.getContactId());
            }
        }
        return true;
    }

    @Override
    public void load(boolean boo) {
        // Unlike reload, this never creates a missing adapter, so a call made before the view is
        // built is dropped.
        if (adapter != null) {
            adapter.load(true);
        }
    }

    @Override
    public void reload() {
        reloadChange(true);
    }

    @Override
    public void reloadOk() {
        if (adapter != null) {
            // Redraws the list from the adapter's current data, then stops the pull-down
            // animation; the null checks cover calls that come before the views exist.
            adapter.notifyDataSetChanged();
        }
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void httpError() {
        // On failure only the animation is stopped and the list keeps its last data.
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }

    }

    @Override
    public void error() {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
    }
}
