/*
 * Drives the payment hub screen: it shows the account balance, builds one row per payment category
 * from the server, and links to bills, recharge, withdrawal and the pay-account menu. Setup
 * requests for categories and order pay types run once in onCreate. Balance and unread-message
 * state are fetched again in every onResume, so they follow changes made elsewhere. The loading
 * dialog opened in onCreate is closed by any outcome of the balance request or by a back press.
 * The menu item field is shared between onCreateOptionsMenu, which sets it, and reqmsgMaxId, which
 * swaps its icon.
 */
package com.quameza.android.jxt.moneycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.QryMsgMaxId;
import com.android.http.sdk.bean.moneycenter.Categorie;
import com.android.http.sdk.bean.moneycenter.OrderPay;
import com.android.http.sdk.bean.moneycenter.PayAccountInfo;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.child.activity.OnlineBugActivity;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.preference.UserPreferences;
import com.quameza.android.jxt.common.ui.dialog.DialogMaker;
import com.quameza.android.jxt.common.util.MoneyUtil;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.moneycenter.model.CategorieType;
import com.quameza.android.jxt.moneycenter.ui.PayModelView;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.stupassort.StuPassortActivity;

import db.ConfigDao;
import db.table.ConfigTable;

import java.util.HashMap;
import java.util.List;

import shared.local.data.SharedStatic;

public class MoneyCenterActivity extends ToolbarActivity implements View.OnClickListener{


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_moneycenter;
    }


    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MoneyCenterActivity.class);
        // CLEAR_TOP and SINGLE_TOP make a launch reuse an instance on top, which then gets
        // onNewIntent and fetches the balance again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(null != extras) intent.putExtras(extras);
        context.startActivity(intent);
    }

    private LinearLayout amountLayout;
    private TextView amountView;

    private View rechargeView;

    private View withdrawView;

    private View recordView;

    private LinearLayout categoriesViews;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown before any request starts; only the balance callbacks and onBackPressed dismiss
        // it.
        DialogMaker.showProgressDialog(MoneyCenterActivity.this, getString(R.string.loading));

        setToolbarTitle(getString(R.string.payment_center));
        initView();
        requestData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both requests repeat each time the screen returns; requestData does not, so category
        // rows are built once per instance.
        requestPayAccountData();
        reqmsgMaxId();
    }

    /**
     * Set by onCreateOptionsMenu; while it is null, reqmsgMaxId leaves the icon unchanged.
     */
    MenuItem item;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.moneycenter_menu, menu);

        item = menu.findItem(R.id.payaccount_personal);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The parameter item hides the field item, so this switch reads the selected menu item.
        switch (item.getItemId()) {
            case R.id.payaccount_personal:
                PayAccountActivity.start(MoneyCenterActivity.this);
                break;
        }

        // super's result is returned for every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        requestPayAccountData();
    }

    void initView() {
        amountLayout = (LinearLayout) findViewById(R.id.moneycenter_amount_view);
        amountView = (TextView) findViewById(R.id.moneycenter_amount);
        rechargeView = findViewById(R.id.moneycenter_recharge_lay);
        withdrawView = findViewById(R.id.moneycenter_withdraw_lay);
        recordView = findViewById(R.id.moneycenter_record_lay);
        categoriesViews = (LinearLayout) findViewById(R.id.money_categories);
    }

    void setListener() {
        amountLayout.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        withdrawView.setOnClickListener(this);
        recordView.setOnClickListener(this);
    }

    void requestPayAccountData() {

        // Every outcome closes the loading dialog, so a failed request does not leave it on
        // screen.
        HttpMoneyServerSdk.getPayAccountInfo(MoneyCenterActivity.this, new ActionListener<PayAccountInfo>() {
            @Override
            public void OK(final PayAccountInfo obj) {
                DialogMaker.dismissProgressDialog();
                // The view update runs as a Runnable posted through getHandler().
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Default shown, and stored, when converting the balance with
                        // MoneyUtil.fromFenToYuan throws.
                        String amount = "0.00";

                        try {
                            amount = MoneyUtil.fromFenToYuan(String.valueOf(obj.getBalance()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        amountView.setText(amount);
                        // The same text is kept in SharedStatic as the account amount.
                        SharedStatic.setAccountAmount(amount);
                    }
                });
            }

            @Override
            public void ERROR(int code, String message) {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void HTTPERROR(int statusCode) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    void requestData() {

        // Categories become rows in categoriesViews; on ERROR or HTTPERROR the section stays
        // empty.
        HttpMoneyServerSdk.qryCategories(this, new ActionListener<List<Categorie>>() {
            @Override
            public void OK(List<Categorie> obj) {
                updateCategories(obj);
            }

            @Override
            public void ERROR(int code, String message) {

            }

            @Override
            public void HTTPERROR(int statusCode) {

            }
        });

        HttpMoneyServerSdk.qryOrderPayTypes(this, new ActionListener<List<OrderPay>>() {

            @Override
            public void OK(List<OrderPay> obj) {

                // Nothing is saved when the list is null or empty.
                if(obj == null || obj.size() <= 0){
                    return;
                }

                for (OrderPay orderPay : obj) {

                    // Each order type's pay types are stored through UserPreferences under that
                    // order type.
                    UserPreferences.saveOrderPayTypes(orderPay.getOrderType(),orderPay.getPayTypes());
                }

            }

            @Override
            public void ERROR(int code, String message) {

            }

            @Override
            public void HTTPERROR(int statusCode) {

            }
        });
    }


    /**
     * Appends one PayModelView per category in list order; null or empty input adds nothing. Rows
     * are only ever added, so a second call would list every category twice.
     */
    void updateCategories(List<Categorie> categorieList) {

        if(null != categorieList && categorieList.size() > 0) {
            for(final Categorie cate : categorieList) {
                PayModelView setView = new PayModelView(this);
                setView.setName(cate.getName());

                setView.setArrowDisplay(true);

                setView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A click is routed by category type: jiaofei to PaymentListActivity,
                        // phone to RechargeMobileActivity and passort to StuPassortActivity, each
                        // with the category as extra; watch opens OnlineBugActivity; any other
                        // type does nothing.
                        if(cate.getType() == CategorieType.jiaofei.getValue()) {
                            Intent intent = new Intent();
                            intent.putExtra("categorie", cate);
                            PaymentListActivity.start(MoneyCenterActivity.this, intent);
                        } else if(cate.getType() == CategorieType.phone.getValue()) {
                            Intent intent = new Intent();
                            intent.putExtra("categorie", cate);
                            RechargeMobileActivity.start(MoneyCenterActivity.this, intent);
                        } else if(cate.getType() == CategorieType.watch.getValue()){
                            OnlineBugActivity.start(MoneyCenterActivity.this);
                        } else if(cate.getType() == CategorieType.passort.getValue()){

                            Intent intent = new Intent();
                            intent.putExtra("categorie", cate);
                            StuPassortActivity.start(MoneyCenterActivity.this, intent);
                        }
                    }
                });

                categoriesViews.addView(setView);
            }
        }
    }

    void reqmsgMaxId() {
        // Compares the newest money-message id from the server with the id stored in this user's
        // config to choose the pay-account menu icon.
        HttpCommonServerSdk.qryMsgMaxId(this, new ActionListener<QryMsgMaxId>() {
            @Override
            public void OK(QryMsgMaxId obj) {

                HashMap<String,String> map = ConfigDao.getInstance(MoneyCenterActivity.this).getConfigs(EwxCache.getUserId());

                // A server id of 0 or less leaves the icon as it is.
                if(obj.getMoneyMsgId() > 0l){

                    String moneyMsgId_s = map.get(ConfigTable.Config.moneyMsgId.getValue());
                    // A missing or empty stored id counts as "0", so any positive server id then
                    // marks new messages.
                    if(Util.isEmpty(moneyMsgId_s)){
                        moneyMsgId_s = "0";
                    }

                    // Example: stored "5" with server 7 gives ic_payaccount_prop, and server 5
                    // gives ic_payaccount; a non-numeric stored value also gives ic_payaccount,
                    // and because isNumeric is checked first, parseLong never sees it.
                    if(Util.isNumeric(moneyMsgId_s) && obj.getMoneyMsgId() > Long.parseLong(moneyMsgId_s)){
                        if(item != null){
                            item.setIcon(getResources().getDrawable(R.drawable.ic_payaccount_prop));
                        }
                    } else {
                        if(item != null){
                            item.setIcon(getResources().getDrawable(R.drawable.ic_payaccount));
                        }
                    }
                }
            }

            @Override
            public void ERROR(int code, String message) {

            }

            @Override
            public void HTTPERROR(int statusCode) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the loading dialog in case the user leaves before the balance request finishes.
        DialogMaker.dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {

        // The balance area and the record entry both open MobileProductsActivity.
        switch (v.getId()) {
            case R.id.moneycenter_amount_view:
                MobileProductsActivity.start(this);
                break;
            case R.id.moneycenter_recharge_lay:
                RechageBlanceActivity.start(this);
                break;
            case R.id.moneycenter_withdraw_lay:
                WithdrawActicity.start(this);
                break;
            case R.id.moneycenter_record_lay:
                MobileProductsActivity.start(this);
                break;
        }
    }
}
