/*
 * Shows all bills from the money server in a pull-to-refresh list, one page at a time. onInit
 * creates the views and adapter and loads the first page. After that, pulling down calls onRefresh
 * and pulling up calls onLoad, and each one starts a qryBillItems request. The refreshOrLoad flag
 * allows only one request at a time. Every callback path clears it through onComplete, which also
 * redraws the list and the empty view. billItemList is shared with OrderAdapter, so the adapter
 * shows it directly. Tapping a row opens the bill's detail screen, and the adapter's pay action
 * opens the payment-mode screen with an order built from the bill.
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
import com.quameza.android.jxt.moneycenter.model.PaymentTab;
import com.quameza.android.jxt.moneycenter.model.RechargeOrder;
import com.quameza.android.jxt.moneycenter.model.RechargeType;
import com.quameza.android.jxt.parent.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class PaymentAllFragment extends MainTabFragment {

    /**
     * Passed to qryBillItems together with the page number on every request.
     */
    private static final int MAX_PAGENUM = 20;
    private PullToRefreshListView listView;

    private OrderAdapter adapter ;
    private List<BillItem> billItemList;
    /**
     * The page of the latest request, starting at 1. onRefresh resets it, onLoad raises it, and a
     * failure or an empty reply lowers it again, but never below 1.
     */
    private int page = 1;
    private View emptyBg;
    private TextView emptyHint;
    private View loadingFrame;
    /**
     * Set while a request is in flight; onRefresh and onLoad do nothing while it is true, and only
     * onComplete clears it.
     */
    boolean refreshOrLoad = false;

    public PaymentAllFragment() {
        setContainerId(PaymentTab.ALL_PAYMENT_LIST.fragmentId);
    }

    @Override
    protected void onInit() {
        findViews();
        initPullToRefreshListView();
        // The first load happens here. onResume also calls onRefresh, but that call is dropped if
        // this request is still running.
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
     * Must run before any refresh, because billItemList, the adapter and listView are all created
     * here; the adapter exists before setAdapter is called.
     */
    void findViews() {
        emptyBg = findView(R.id.emptyBg);
        emptyHint = (TextView) findView(R.id.message_list_empty_hint);
        initAdapter();
        listView = (PullToRefreshListView) findView(R.id.payment_list_view);
        listView.setAdapter(adapter);
        // The two flags pause image loading while the list scrolls and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true));
        BillItemClickListener clickListener = new BillItemClickListener();
        listView.setOnItemClickListener(clickListener);
        listView.setOnItemLongClickListener(clickListener);
    }

    void initAdapter() {
        billItemList = new ArrayList<BillItem>();
        adapter = new OrderAdapter(getActivity(),billItemList,billitemclick);
    }


    private void initPullToRefreshListView() {
        // BOTH enables pull-down (refresh from page 1) as well as pull-up (next page).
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
            // Clearing before the request removes the old bills at once instead of leaving them on
            // screen until the reply arrives.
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

    private void onComplete() {
        // The flag is cleared last, so no new request can start before the list and the empty view
        // are updated.
        listView.onRefreshComplete();
        notifyDataSetChanged();
        refreshOrLoad = false;
    }

    private void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        // The empty background shows only while no bill is loaded, and it gets the no-data hint by
        // default.
        setEmptyVisibility(billItemList.isEmpty());
        if (billItemList.isEmpty()) {
            emptyHint.setText("无账单数据！");
        }
    }

    public void setEmptyVisibility(boolean display){
        emptyBg.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    private class BillItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.d("billitem","item on click");
            // The tapped bill is read through the parent's adapter, which maps the clicked
            // position to its item, and is passed as the "billitem" extra.
            BillItem msgItem = (BillItem)parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra("billitem",msgItem);
            PayOrderDetailActivity.start(getActivity(),intent);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning false leaves the long press unconsumed, so it has no effect of its own.
            return false;
        }
    }

    /**
     * Copies the bill's id, title and body into a jiaofei-type RechargeOrder, then starts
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
            intent.putExtra("payAmount", String.valueOf(billItem.getTotalAmount()));
            intent.putExtra("rechargeOrder", order);
            OrderPayModeActivity.start(getActivity(), intent);
        }
    };

    void requestPaymentData(){
        // The status argument is null here, while the paid and unpaid tabs pass a PayStatus value.
        HttpMoneyServerSdk.qryBillItems(getActivity(), "0",null, page, PaymentAllFragment.MAX_PAGENUM, new ActionListener<List<BillItem>>() {
            @Override
            public void OK(List<BillItem> billItems) {
                // A non-empty first page replaces the whole list and later pages are appended;
                // an empty or null result keeps what was there.
                if(null != billItems && !billItems.isEmpty()){
                    if (page == 1) {
                        billItemList.clear();
                    }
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
                // This runs after onComplete, so when nothing is loaded it replaces the no-data
                // hint with the load-failed text.
                if (billItemList.isEmpty()) {
                    emptyHint.setText("账单加载失败！");
                }
            }

            @Override
            public void HTTPERROR(int errCode) {
                // An HTTP failure is handled like ERROR: the page steps back, the request
                // finishes, and an empty list shows the failure text.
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
