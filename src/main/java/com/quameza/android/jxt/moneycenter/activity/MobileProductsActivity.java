/*
 * Shows the user's bills as a paged pull-to-refresh list and sends taps to detail or payment
 * screens. Pull-down, a new intent, a pay broadcast and a successful cancel all lead to onRefresh,
 * and pull-up leads to onLoad; both set page and call requestPaymentData, whose callbacks always
 * end in onComplete. The refreshOrLoad flag is the lock between these paths: it is set before a
 * request and cleared only in onComplete, so at most one bill request is pending. The adapter
 * reads billItemList directly, so that list is only mutated in place, never replaced.
 */
package com.quameza.android.jxt.moneycenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.BillItem;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshListView;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.moneycenter.adapter.MobileOrderAdapter;
import com.quameza.android.jxt.moneycenter.model.RechargeOrder;
import com.quameza.android.jxt.moneycenter.model.RechargeType;
import com.quameza.android.jxt.parent.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MobileProductsActivity extends ToolbarActivity implements MobileOrderAdapter.IMobileProduct {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mobile_products;
    }

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already on top is reused and receives
     * onNewIntent, which reloads page one, instead of a second copy being stacked; extras, when
     * given, are copied in.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MobileProductsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(null != extras) intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Passed to qryBillItems as the page-size argument alongside page.
     */
    private static final int MAX_PAGENUM = 20;
    /**
     * 1-based page index: onRefresh resets it to 1 and onLoad advances it before each request.
     */
    private int page = 1;
    private List<BillItem> billItemList;
    private MobileOrderAdapter adapter;
    private PullToRefreshListView listView;
    private View loadingFrame;
    private TextView emptyHint;
    private View emptyBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle("所有账单");
        findViews();
        initPullToRefreshListView();

        // Page one loads at once; register runs after findViews because a broadcast calls
        // onRefresh, which needs billItemList and listView.
        onRefresh();
        register();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reached when start() reuses this instance; it reloads from page one.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        unRegister();
        super.onDestroy();
    }

    /**
     * A weixin_pay_msg_broadcast action makes the bill list reload.
     */
    void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixin_pay_msg_broadcast");

        receiverPayNoticeCast = new ReceiverPayNoticeCast();
        registerReceiver(receiverPayNoticeCast, filter);
    }

    void unRegister() {
        // The null check covers onDestroy running before register assigned the receiver.
        if (null != receiverPayNoticeCast) {
            unregisterReceiver(receiverPayNoticeCast);
        }
    }

    ReceiverPayNoticeCast receiverPayNoticeCast;

    class ReceiverPayNoticeCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dropped while another request is pending, because onRefresh returns early when
            // refreshOrLoad is set.
            onRefresh();
        }
    }


    void findViews() {
        loadingFrame = findViewById(R.id.loadingFrame);
        emptyBg = findViewById(R.id.emptyBg);
        emptyHint = (TextView) findViewById(R.id.message_list_empty_hint);
        // The adapter must exist before setAdapter a few lines below.
        initAdapter();

        listView = (PullToRefreshListView) findViewById(R.id.mobile_products_list_view);
        listView.setAdapter(adapter);

        // Image loading pauses both while the list scrolls and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        BillItemClickListener listener = new BillItemClickListener();

        listView.setOnItemClickListener(listener);
        listView.setOnItemLongClickListener(listener);
    }

    void initAdapter() {
        billItemList = new ArrayList<BillItem>();
        adapter = new MobileOrderAdapter(this, billItemList, this);
    }

    private void initPullToRefreshListView() {
        // BOTH enables pull-down to refresh and pull-up to fetch the next page.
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

    /*-----------------------------分页加载------------------------------*/

    boolean refreshOrLoad = false;

    /**
     * Starts again from page one; returns without doing anything if a request is already pending.
     */
    private void onRefresh() {
        if (refreshOrLoad) {
            return;
        }
        refreshOrLoad = true;

        page = 1;
        billItemList.clear();
        adapter.notifyDataSetChanged();

        requestPaymentData();
    }

    private void onLoad() {
        if (refreshOrLoad) {
            return;
        }
        refreshOrLoad = true;

        // The page advances before the request, e.g. after a refresh (page 1) the first pull-up
        // asks for page 2; it is stepped back when that page comes back empty or fails.
        page++;
        requestPaymentData();
    }

    /**
     * Runs on every outcome of requestPaymentData: it stops the pull spinner, redraws, and
     * releases the refreshOrLoad lock, without which no later refresh or load would run.
     */
    private void onComplete() {
        listView.onRefreshComplete();
        notifyDataSetChanged();
        refreshOrLoad = false;
    }

    private void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        // The empty background and its hint show only when no bills are held after a response.
        setEmptyVisibility(billItemList.isEmpty());
        if (billItemList.isEmpty()) emptyHint.setText("无账单数据！");
    }

    public void setEmptyVisibility(boolean display) {
        emptyBg.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    /*-----------------------------分页加载 end------------------------------*/

    void requestPaymentData() {

        String bgTime = "";
        // The second and third arguments are sent as null and an empty string; page and
        // MAX_PAGENUM pick the window.
        HttpMoneyServerSdk.qryBillItems(this, null, bgTime, page, MAX_PAGENUM, new ActionListener<List<BillItem>>() {
            @Override
            public void OK(List<BillItem> obj) {

                // A non-empty page is appended to the list contents, so pages accumulate across
                // pull-ups; a null or empty result keeps what is there, which after
                // onRefresh is nothing.
                if (null != obj && !obj.isEmpty()) {
                    billItemList.addAll(obj);
                } else if (page > 1) page--;
                onComplete();
            }

            @Override
            public void ERROR(int code, String message) {
                if (page > 1) page--;
                onComplete();
                if (billItemList.isEmpty()) emptyHint.setText("账单加载失败！");
            }

            @Override
            public void HTTPERROR(int statusCode) {
                if (page > 1) page--;
                onComplete();
                if (billItemList.isEmpty()) emptyHint.setText("账单加载失败！");
            }
        });
    }

    private class BillItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.d("billitem", "item on click");
            // The item is read through the parent's adapter so it matches the position the list
            // view reports.
            BillItem item = (BillItem) parent.getAdapter().getItem(position);

            Intent intent = new Intent();
            intent.putExtra("billitem", item);

            // Lesson orders go to LessonOrderDetailActivity with an int from of 2; every other
            // order type goes to PayOrderDetailActivity with only the bill.
            if (item.getOrderType() == RechargeType.lesson.getValue()) {
                intent.putExtra("from", 2);

                LessonOrderDetailActivity.start(MobileProductsActivity.this, intent);
            } else {
                PayOrderDetailActivity.start(MobileProductsActivity.this, intent);
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    }

    @Override
    public void clickMobileProduct(BillItem item) {

        // Adapter callback: it copies the bill's id, title, body and type into a RechargeOrder and
        // opens OrderPayModeActivity to pay it.
        Intent intent = new Intent();
        RechargeOrder order = new RechargeOrder();
        order.setOrderId(item.getOrderId());
        order.setOrderTitle(item.getOrderTitle());
        order.setOrderBody(item.getOrderBody());
        order.setOrderType(item.getOrderType());

        intent.putExtra("payName", item.getOrderTitle());
        // The amount sent is payAmount when positive, else totalAmount, as a string: payAmount 0
        // with totalAmount 1500 sends "1500".
        if(item.getPayAmount() > 0l){
            intent.putExtra("payAmount", String.valueOf(item.getPayAmount()));
        } else {
            intent.putExtra("payAmount", String.valueOf(item.getTotalAmount()));
        }

        intent.putExtra("rechargeOrder", order);
        // Here from is the string "MobileProductsActivity", unlike the int 2 used for lesson
        // details.
        intent.putExtra("from", MobileProductsActivity.class.getSimpleName());

        OrderPayModeActivity.start(this, intent);
    }

    @Override
    public void cancelProduct(BillItem item) {
        // A successful cancel reloads page one; ERROR and HTTPERROR show a toast and leave the
        // list as it is.
        HttpMoneyServerSdk.cancelOrder(this, item.getOrderId(), new ActionListener<String>() {

            @Override
            public void OK(String obj) {
                onRefresh();
            }

            @Override
            public void ERROR(int code, String message) {

                Util.showToast(MobileProductsActivity.this, "订单取消失败");
            }

            @Override
            public void HTTPERROR(int statusCode) {
                Util.showToast(MobileProductsActivity.this, "订单取消失败");
            }
        });
    }
}
