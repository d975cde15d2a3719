/*
 * Shows the unpaid bills from the money server in a pull-to-refresh list, one page at a time, and
 * lets each bill be paid. onInit builds the views and loads page 1. Pull-down calls onRefresh and
 * pull-up calls onLoad, and the refreshOrLoad flag allows only one request until onComplete clears
 * it. Every failure or empty reply goes through revertPage, so page stays the last page that
 * returned bills. The adapter's pay action turns a bill into a RechargeOrder for the payment-mode
 * screen, and tapping a row opens its detail screen.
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
import com.quameza.android.jxt.moneycenter.activity.OrderPayModeActivity;
import com.quameza.android.jxt.moneycenter.activity.PayOrderDetailActivity;
import com.quameza.android.jxt.moneycenter.adapter.OrderAdapter;
import com.quameza.android.jxt.moneycenter.model.PayStatus;
import com.quameza.android.jxt.moneycenter.model.PaymentTab;
import com.quameza.android.jxt.moneycenter.model.RechargeOrder;
import com.quameza.android.jxt.moneycenter.model.RechargeType;
import com.quameza.android.jxt.parent.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class PaymentPreFragment extends MainTabFragment {
    /**
     * Passed to qryBillItems with the page number on every request.
     */
    private static final int MAX_PAGENUM = 20;
    private PullToRefreshListView listView;

    private OrderAdapter adapter;
    private List<BillItem> billItemList;
    /**
     * 1-based page of the latest request; onRefresh resets it to 1, onLoad raises it, and
     * revertPage lowers it.
     */
    private int page = 1;
    private View emptyBg;
    private TextView emptyHint;
    private View loadingFrame;
    /**
     * True from the start of a request until onComplete; onRefresh and onLoad do nothing while it
     * is set.
     */
    boolean refreshOrLoad = false;

    public PaymentPreFragment() {
        setContainerId(PaymentTab.PRE_PAYMENT_LIST.fragmentId);
    }

    @Override
    protected void onInit() {
        findViews();
        initPullToRefreshListView();
        // onResume also calls onRefresh, and that call is dropped if this initial request has not
        // finished.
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
     * Creates billItemList and the adapter before the list view gets them, so later refreshes
     * always find both.
     */
    void findViews() {
        emptyBg = findView(R.id.emptyBg);
        emptyHint = (TextView) findView(R.id.message_list_empty_hint);
        initAdapter();
        listView = (PullToRefreshListView) findView(R.id.payment_list_view);
        listView.setAdapter(adapter);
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
        // BOTH enables pull-down refresh and pull-up paging.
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
            // Clearing before the request removes old rows at once instead of keeping them until
            // the reply.
            billItemList.clear();
            adapter.notifyDataSetChanged();
            requestPaymentData();

        }
    }

    private void onLoad() {
        if(!refreshOrLoad){
            refreshOrLoad = true;
            // Advances now; set back if the request fails or returns no bills.
            page++;
            requestPaymentData();

        }
    }

    /**
     * Undoes onLoad's increment. The floor of 1 keeps a failed refresh at page 1, e.g. a page of 1
     * stays 1, while a page of 4 becomes 3.
     */
    private void revertPage() {
        if (page > 1) {
            page--;
        }
    }

    /**
     * Shows the empty background and the no-data hint whenever the list has no bills.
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
     * Clears the flag after the redraw, so a new request starts only once the screen matches
     * billItemList.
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
            // The tapped bill is passed to PayOrderDetailActivity as the "billitem" extra.
            BillItem msgItem = (BillItem)parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra("billitem",msgItem);
            PayOrderDetailActivity.start(getActivity(),intent);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            return false;
        }
    }

    /**
     * Copies the bill's id, title and body into a jiaofei-type RechargeOrder, and starts
     * OrderPayModeActivity with it, the title and the amount as a string.
     */
    private OrderAdapter.PayItemClick billitemclick = new OrderAdapter.PayItemClick() {
        @Override
        public void payBillItem(BillItem billItem) {
            RechargeOrder order = new RechargeOrder();
            order.setOrderId(billItem.getOrderId());
            order.setOrderTitle(billItem.getOrderTitle());
            order.setOrderBody(billItem.getOrderBody());
            order.setOrderType(RechargeType.jiaofei.getValue());
            Intent intent = new Intent();
            intent.putExtra("payName", billItem.getOrderTitle());
            intent.putExtra("payAmount",String.valueOf(billItem.getTotalAmount()));
            intent.putExtra("rechargeOrder",order);
            OrderPayModeActivity.start(getActivity(),intent);
        }
    };

    void requestPaymentData(){
        // Filters the query by the NOTPAID status value.
        HttpMoneyServerSdk.qryBillItems(getActivity(), "0", PayStatus.NOTPAID.getValue(), page, PaymentPreFragment.MAX_PAGENUM, new ActionListener<List<BillItem>>() {
            @Override
            public void OK(List<BillItem> billItems) {
                // A non-empty first page replaces the list and later pages are appended; a null
                // or empty page keeps the previous items.
                if(null != billItems && !billItems.isEmpty()){
                    if (page == 1) {
                        billItemList.clear();
                    }
                    billItemList.addAll(billItems);
                } else {
                    // Example: page 5 returns nothing, so page goes back to 4 and the next pull-up
                    // asks for page 5 again.
                    revertPage();
                }
                onComplete();
            }

            @Override
            public void ERROR(int errcode, String errMsg) {
                revertPage();
                onComplete();
                // Runs after onComplete, so with no bills loaded the load-failed text replaces the
                // no-data hint.
                if (billItemList.isEmpty()) {
                    emptyHint.setText("账单加载失败！");
                }
            }

            @Override
            public void HTTPERROR(int errCode) {
                // An HTTP failure takes the same path as ERROR: step the page back, complete, and
                // show the failure text if nothing is loaded.
                revertPage();
                onComplete();
                if (billItemList.isEmpty()) {
                    emptyHint.setText("账单加载失败！");
                }
            }
        });
    }
}
