/*
 * Shows the paid bills from the money server in a pull-to-refresh list, one page at a time. The
 * load path is the same as on the other payment tabs. onInit builds the views and loads page 1,
 * pull-down calls onRefresh, and pull-up calls onLoad. The refreshOrLoad flag keeps requests from
 * overlapping until onComplete clears it. Replies append to billItemList, which OrderAdapter
 * shares and displays, and tapping a row opens the bill's detail screen.
 */
package com.quameza.android.jxt.moneycenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.BillItem;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshListView;
import com.quameza.android.jxt.main.fragment.MainTabFragment;
import com.quameza.android.jxt.moneycenter.activity.PayOrderDetailActivity;
import com.quameza.android.jxt.moneycenter.adapter.OrderAdapter;
import com.quameza.android.jxt.moneycenter.model.PayStatus;
import com.quameza.android.jxt.moneycenter.model.PaymentTab;
import com.quameza.android.jxt.parent.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class PaymentDoneFragment extends MainTabFragment {
    /**
     * Sent to qryBillItems with the page number on each request.
     */
    private static final int MAX_PAGENUM = 20;
    private PullToRefreshListView listView;

    private OrderAdapter adapter;
    private List<BillItem> billItemList;
    /**
     * The 1-based page of the latest request; it is lowered again on failure or an empty reply,
     * but never below 1.
     */
    private int page = 1;
    private View emptyBg;
    private TextView emptyHint;
    private View loadingFrame;
    /**
     * Blocks a second onRefresh or onLoad until the current request has reached onComplete.
     */
    boolean refreshOrLoad = false;

    public PaymentDoneFragment() {
        setContainerId(PaymentTab.DONE_PAYMENT_LIST.fragmentId);
    }

    @Override
    protected void onInit() {
        findViews();
        initPullToRefreshListView();
        // onResume also calls onRefresh; while this first request is running, that call is
        // ignored.
        onRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    @Override
    public void onResume(){
        super.onResume();
        onRefresh();
    }

    /**
     * Creates billItemList and the adapter before any request can touch them, and sets the adapter
     * before the list view is used.
     */
    void findViews() {
        emptyBg = findView(R.id.emptyBg);
        emptyHint = (TextView) findView(R.id.message_list_empty_hint);
        initAdapter();
        listView = (PullToRefreshListView) findView(R.id.payment_list_view);
        listView.setAdapter(adapter);
        // Pauses image loading while the list scrolls or flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true));
        BillItemClickListener clickListener = new BillItemClickListener();
        listView.setOnItemClickListener(clickListener);
        listView.setOnItemLongClickListener(clickListener);
    }

    void initAdapter() {
        billItemList = new ArrayList<BillItem>();
        adapter = new OrderAdapter(getActivity(), billItemList, billitemclick);
    }


    private void initPullToRefreshListView() {
        // BOTH lets the user pull down to reload and pull up to fetch the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoad();
            }
        });
    }

    private void onRefresh() {
        if(!refreshOrLoad){
            refreshOrLoad = true;
            page = 1;
            // Page 1 starts from an empty list. OK never clears the list, so this clear keeps a
            // refresh from doubling the rows.
            billItemList.clear();
            adapter.notifyDataSetChanged();
            requestPaymentData();

        }
    }

    private void onLoad() {
        if(!refreshOrLoad){
            refreshOrLoad = true;
            // The page advances here and steps back if the request fails or finds no bills.
            page++;
            requestPaymentData();

        }
    }

    /**
     * Redraws the rows and shows the empty background, with the no-data hint, only when no bill is
     * loaded.
     */
    private void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        setEmptyVisibility(billItemList.isEmpty());
        if (billItemList.isEmpty()) {
            emptyHint.setText("无账单数据！");
        }
    }

    public void setEmptyVisibility(boolean display){
        emptyBg.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the refresh indicator and redraws first, then clears the flag, so that a new pull is
     * accepted only after that.
     */
    private void onComplete() {
        listView.onRefreshComplete();
        notifyDataSetChanged();
        refreshOrLoad = false;
    }

    private class BillItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.d("billitem","item on click");
            // The clicked bill goes to PayOrderDetailActivity as the "billitem" extra.
            BillItem msgItem = (BillItem)parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra("billitem",msgItem);
            PayOrderDetailActivity.start(getActivity(),intent);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    }

    private OrderAdapter.PayItemClick billitemclick = new OrderAdapter.PayItemClick() {
        @Override
        public void payBillItem(BillItem billItem) {

        }
    };

    void requestPaymentData(){
        // Filters the query by the PAID status value.
        HttpMoneyServerSdk.qryBillItems(getActivity(), "0", PayStatus.PAID.getValue(), page, PaymentDoneFragment.MAX_PAGENUM, new ActionListener<List<BillItem>>() {
            @Override
            public void OK(List<BillItem> billItems) {
                // Each non-empty page extends the list; a null or empty page leaves the list
                // unchanged.
                if(null != billItems && !billItems.isEmpty()){
                    billItemList.addAll(billItems);
                } else if (page > 1) {
                    page--;
                }
                onComplete();
            }

            @Override
            public void ERROR(int errcode, String errMsg) {
                if (page > 1) {
                    page--;
                }
                onComplete();
                // Set after onComplete, so when the list is empty it overrides the no-data hint
                // with the load-failed text.
                if (billItemList.isEmpty()) {
                    emptyHint.setText("账单加载失败！");
                }
            }

            @Override
            public void HTTPERROR(int errCode) {
                // Handled like ERROR: the page steps back, the request completes, and an empty
                // list shows the failure text.
                if (page > 1) {
                    page--;
                }
                onComplete();
                if (billItemList.isEmpty()) {
                    emptyHint.setText("账单加载失败！");
                }
            }
        });
    }
}
