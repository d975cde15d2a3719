/*
 * Shows the selected child's campus card balance and the entry points for recharge, loss
 * reporting, payment records, messages and account details. onCreate starts two server requests,
 * one caching order pay types and one storing the pay account balance in SharedStatic, then
 * initView picks the current child. With one child it picks it directly; with several it shows a
 * picker whose onSelect callback sets curChild and calls requestEcard. requestEcard loads the card
 * info and shows the balance, and when the school offers the service it runs checkEcard, which may
 * find a card by student code, bind it and update hasEcard. Click handlers gate most actions on
 * checkSchoolhasEcard and hasEcard, and send users without a card to the bind screen.
 */
package com.quameza.android.jxt.ecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.moneycenter.OrderPay;
import com.android.http.sdk.bean.moneycenter.PayAccountInfo;
import com.android.http.sdk.face.userServer.bean.ECardInfo;
import com.android.http.sdk.face.userServer.bean.ECardStu;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.dialog.PaySucessedDialog;
import com.quameza.android.jxt.common.dialog.PickChildView;
import com.quameza.android.jxt.common.preference.UserPreferences;
import com.quameza.android.jxt.common.ui.dialog.DialogMaker;
import com.quameza.android.jxt.common.ui.popwindow.SelectChildListener;
import com.quameza.android.jxt.common.util.MoneyUtil;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.ecard.view.LostEcardDialog;
import com.quameza.android.jxt.moneycenter.activity.MoneyCenterActivity;
import com.quameza.android.jxt.moneycenter.activity.RechageBlanceActivity;
import com.quameza.android.jxt.parent.R;

import db.UserDao;

import java.util.ArrayList;
import java.util.List;

import shared.local.data.SharedStatic;

public class ECardActivity extends ToolbarActivity implements SelectChildListener{

    private UserDao userDao;
    private ChildInfo curChild;
    private List<ChildInfo> childInfos;
    private ECardInfo ecardInfo;
    private TextView tvChildName;
    private TextView tvAmount;
    private ImageView imgAmountRefresh;
    private TextView tvRecord;
    private View vRecharge;
    private View vGuashi;
    private View vPayRecords;
    private View vJiaofei;
    private View vNotice;
    private LinearLayout ecardAccountView;
    /**
     * Starts true and is set false only by checkEcard. Until that lookup finishes, and whenever
     * qryResult is 1, the gated buttons open their screens instead of the bind screen.
     */
    private boolean hasEcard = true;


    public static void start(Context context) {
        start(context, null);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP makes an existing instance receive the intent through
     * onNewIntent instead of a fresh onCreate, which is how the recharge-success extra reaches
     * that method.
     */
    public static void start(Context context, Intent extras) {
        final Intent intent = new Intent();
        intent.setClass(context, ECardActivity.class);
        intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ecard_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        childInfos = new ArrayList<ChildInfo>();
        userDao = UserDao.getInstance(this);
        // The list comes from the cached account and may be null or empty; initView checks for
        // both before choosing a child.
        childInfos = EwxCache.getAccount().getChildInfos();

        initTitle();
        requestData();
        requestPayAccountData();

        initView();
        setListener();
    }

    /**
     * The ECARD_RECHARGE_SUCCESS extra marks a relaunch after a finished recharge, so a success
     * dialog is shown and the card is reloaded to show the new balance. Other relaunches change
     * nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("ECARD_RECHARGE_SUCCESS")) {
            PaySucessedDialog pDialog = new PaySucessedDialog(this);
            pDialog.show();

            requestEcard();
        }
    }

    void initTitle(){
        setTitle(getString(com.base.fsr.uikit.R.string.empty));
        setToolbarTitle("金融一卡通");

    }

    /**
     * Saves each order type's pay types to preferences. A null or empty list and all errors leave
     * the cached values unchanged.
     */
    void requestData() {
        HttpMoneyServerSdk.qryOrderPayTypes(this, new ActionListener<List<OrderPay>>() {
            @Override
            public void OK(List<OrderPay> obj) {

                if (obj != null && obj.size() > 0) {
                    for (OrderPay orderPay : obj) {
                        // 缓存支付方式
                        UserPreferences.saveOrderPayTypes(orderPay.getOrderType(), orderPay.getPayTypes());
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

    /**
     * Needs curChild to be set first, since its student id is sent. The progress dialog opened
     * here is dismissed in each of the three callbacks. A non-null result is kept in ecardInfo,
     * which the click handlers pass on to the next screens.
     */
    void requestEcard() {
        DialogMaker.showProgressDialog(this, getString(R.string.loading_ecard));
        HttpUserServerSdk.qryStudentECard(this, curChild.getStudentId(), new ActionListener<ECardInfo>() {
            @Override
            public void OK(ECardInfo obj) {
                DialogMaker.dismissProgressDialog();
                if (obj != null) {
                    ecardInfo = obj;
                    // checkSchoolhasEcard also shows its "not enabled" toast here, so a school
                    // without the service shows that toast on every card load.
                    if (checkSchoolhasEcard()) {
                        checkEcard(obj);
                    }

                    String amount = " ";
                    // The refresh icon and the amount are shown only for a positive balance. For
                    // example, a balance of 0 leaves amount as " " and hides the icon, so a zero
                    // balance cannot be refreshed through the icon.
                    imgAmountRefresh.setVisibility(obj.getCardBalance() > 0 ? View.VISIBLE : View.GONE);
                    if(obj.getCardBalance() > 0){
                        try {
                            // The balance is passed as a string to MoneyUtil.fromFenToYuan. If the
                            // conversion throws, the exception is printed and the blank " " is
                            // shown instead.
                            amount = MoneyUtil.fromFenToYuan(String.valueOf(obj.getCardBalance()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    tvAmount.setText(amount);
                }
            }

            @Override
            public void ERROR(int code, String message) {
                Util.showToast(ECardActivity.this,message);
                // A business error blanks the balance and hides the refresh icon. An HTTP error
                // only shows a toast and leaves the previous balance on screen.
                tvAmount.setText(" ");
                imgAmountRefresh.setVisibility(View.GONE);
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void HTTPERROR(int statusCode) {
                DialogMaker.dismissProgressDialog();
                Util.showToast(ECardActivity.this, "服务器错误");
            }
        });
    }

    void initView() {

        ecardAccountView = (LinearLayout)findViewById(R.id.ecard_child_view);
        imgAmountRefresh = (ImageView)findViewById(R.id.moneycenter_amount_refresh);
        tvRecord =(TextView)findViewById(R.id.ecard_pay_records_tv);

        tvChildName = (TextView) findViewById(R.id.ecard_child_name);
        tvAmount = (TextView) findViewById(R.id.moneycenter_amount);

        vRecharge = findViewById(R.id.ecard_recharge_llay);
        vGuashi = findViewById(R.id.ecard_guashi_llay);
        vPayRecords = findViewById(R.id.ecard_pay_records_llay);
        vJiaofei = findViewById(R.id.ecard_jiaofei_llay);
        vNotice = findViewById(R.id.ecard_notice_llay);

        // With exactly one child, onSelect is called at once. With several, PickChildView gets
        // this activity as its SelectChildListener. With none, curChild stays null, so every gated
        // button fails checkSchoolhasEcard.
        if (childInfos != null && childInfos.size() > 0) {
            if (childInfos.size() == 1) { // 只有一个孩子时
                onSelect(childInfos.get(0));
            } else {
                PickChildView pickChildView = new PickChildView(this, this);
                pickChildView.showChildDialog(childInfos);
            }
        } else {
            Util.showToast(bActivity, "没有小孩");
        }
    }

    /**
     * Must run after initView, because it uses the views found there.
     */
    void setListener(){
        ecardAccountView.setOnClickListener(listener);
        imgAmountRefresh.setOnClickListener(listener);
        tvRecord.setOnClickListener(listener);
        vRecharge.setOnClickListener(listener);
        vGuashi.setOnClickListener(listener);
        vPayRecords.setOnClickListener(listener);
        vJiaofei.setOnClickListener(listener);
        vNotice.setOnClickListener(listener);
    }

    /**
     * Notice, records, loss and recharge are gated first on the school flag and then on hasEcard,
     * falling back to the bind screen. Payment and the account view open without either check. The
     * extras are added to the activity's own getIntent(), so any extras from the launching intent
     * are forwarded as well.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.ecard_notice_llay:
                    // 消息记录
                    if (checkSchoolhasEcard()) {
                        if (hasEcard) {
                            EcardMessageActivity.start(ECardActivity.this, 22);
                        } else {
                            toBindEcardActivity();
                        }
                    }
                    break;
                case R.id.ecard_jiaofei_llay:
                    MoneyCenterActivity.start(ECardActivity.this);
                    break;
                case R.id.ecard_pay_records_tv:
                case R.id.ecard_pay_records_llay:
                    // 充值记录
                    if (checkSchoolhasEcard()) {
                        if (hasEcard) {
                            intent = getIntent();
                            intent.putExtra("ecardinfo", ecardInfo);
                            EcardRecordActivity.start(ECardActivity.this, intent);
                        } else {
                            toBindEcardActivity();
                        }
                    }
                    break;
                case R.id.ecard_guashi_llay:
                    // 挂失
                    if (checkSchoolhasEcard()) {
                        if (hasEcard) {
                            LostEcardDialog dialog = new LostEcardDialog(ECardActivity.this,
                                    "您确定要挂失该一卡通吗？", lostListener);
                            dialog.show();
                        } else {
                            toBindEcardActivity();
                        }
                    }
                    break;
                case R.id.ecard_recharge_llay:
                    // 充值
                    if (checkSchoolhasEcard()) {
                        if (hasEcard) {
                            intent = getIntent();
                            intent.putExtra("from", ECardActivity.class.getSimpleName());
                            intent.putExtra("ecardinfo", ecardInfo);
                            RechageBlanceActivity.start(ECardActivity.this, intent);
                        } else {
                            toBindEcardActivity();
                        }
                    }
                    break;
                case R.id.moneycenter_amount_refresh:
                    requestEcard();
                    break;
                // Opens whatever the school flag says. curChild and ecardInfo are passed as they
                // stand and may still be null if no child or card has loaded yet.
                case R.id.ecard_child_view:
                    Intent i = getIntent();
                    i.putExtra("MyChild",curChild);
                    i.putExtra("ecardinfo", ecardInfo);
                    ECardAccountActivity.start(ECardActivity.this, i);
                    break;
            }
        }
    };

    /**
     * Passes the current ecardInfo to the bind screen through the activity's own intent, like the
     * other navigation paths.
     */
    void toBindEcardActivity() {
        Intent intent = getIntent();
        intent.putExtra("ecardinfo", ecardInfo);
        BindEcardActivity.start(ECardActivity.this, intent);
    }

    /**
     * Returns true only when a child is selected and its school flag equals "y". Otherwise it
     * shows the toast itself, so callers simply skip the action.
     */
    boolean checkSchoolhasEcard() {
        boolean flag;
        if (curChild != null && "y".equals(curChild.getSchoolHasEcard())) {
            flag = true;
        } else {
            flag = false;
            Util.showToast(this, "该校暂未开通APP端金融一卡通服务");
        }
        return flag;
    }

    /**
     * A qryResult of 1 leaves hasEcard as it is. Otherwise, with a student code, the card is
     * looked up by that code: a returned card number sets hasEcard to true and starts an automatic
     * bind, while no number or a business error sets it to false. Without a student code, hasEcard
     * is set to false and the bind screen opens right away.
     */
    void checkEcard(ECardInfo info) {
        if (info.getQryResult() != 1) {// 未绑定一卡通
            if ("y".equals(curChild.getSchoolHasEcard())) {// 开通
                if (Util.isNotEmpty(info.getStudentCode())) {
                    HttpUserServerSdk.qryECardByStudentCode(this, info.getStudentCode(), new ActionListener<ECardStu>() {
                        @Override
                        public void OK(ECardStu obj) {
                            // The dialog was already dismissed in requestEcard's OK, so this
                            // second dismiss comes after that one.
                            DialogMaker.dismissProgressDialog();
                            if (obj != null && Util.isNotEmpty(obj.getEcardNo())) {
                                hasEcard = true;
                                bind(info.getStudentCode(), obj.getEcardNo());
                            } else {
                                hasEcard = false;
                            }
                        }

                        @Override
                        public void ERROR(int code, String message) {
                            DialogMaker.dismissProgressDialog();
                            hasEcard = false;
                        }

                        @Override
                        public void HTTPERROR(int statusCode) {
                            // An HTTP error leaves hasEcard at its previous value, so the buttons
                            // keep their earlier behaviour.
                            DialogMaker.dismissProgressDialog();
                            Util.showToast(ECardActivity.this, "服务器错误");
                        }
                    });
                } else {
                    hasEcard = false;
                    toBindEcardActivity();
                }
            } else {
                Util.showToast(this, "该校暂未开通APP端金融一卡通服务");
            }
        }
    }

    /**
     * Only toasts the outcome. Neither ecardInfo nor the balance is reloaded after a successful
     * bind. Nothing is sent when no child is selected.
     */
    void bind(String studentCode, String ecardno) {
        if (curChild != null) {
            HttpUserServerSdk.bindECardByStudentCode(this, curChild.getStudentId(), studentCode, ecardno, new ActionListener<String>() {
                @Override
                public void OK(String obj) {
                    Util.showToast(ECardActivity.this, "绑定成功");
                }

                @Override
                public void ERROR(int code, String message) {
                    Util.showToast(ECardActivity.this, message);
                }

                @Override
                public void HTTPERROR(int statusCode) {
                    Util.showToast(ECardActivity.this, "服务器错误");
                }
            });
        }
    }

    /**
     * Called from the loss confirmation dialog. On success the activity finishes after the toast;
     * both failure paths show the same failure toast. Cancel does nothing.
     */
    LostEcardDialog.LostListener lostListener = new LostEcardDialog.LostListener() {

        @Override
        public void ok() {
            HttpUserServerSdk.lostECard(ECardActivity.this, curChild.getStudentId(), new ActionListener<String>() {
                @Override
                public void OK(String obj) {
                    Util.showToast(ECardActivity.this, "挂失成功");
                    finish();
                }

                @Override
                public void ERROR(int code, String message) {
                    Util.showToast(ECardActivity.this, "挂失失败");
                }

                @Override
                public void HTTPERROR(int statusCode) {
                    Util.showToast(ECardActivity.this, "挂失失败");
                }
            });
        }

        @Override
        public void cancel() {
        }

    };

    /**
     * Stores the pay account balance as a string in SharedStatic, or " " when the result is null.
     * Errors leave the stored value untouched.
     */
    void requestPayAccountData() {
        HttpMoneyServerSdk.getPayAccountInfo(this,new ActionListener<PayAccountInfo>() {
            @Override
            public void OK(PayAccountInfo obj) {
                String amount = " ";
                if(obj != null){
                    amount = MoneyUtil.fromFenToYuan(String.valueOf(obj.getBalance()));
                }
                SharedStatic.setAccountAmount(amount);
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
     * Reached from initView or from the child picker. It must run after the views are found,
     * because it writes the child's name and calls requestEcard, which updates the balance views.
     */
    @Override
    public void onSelect(ChildInfo stu) {
        curChild = stu;
        tvChildName.setText(curChild.getName());
        requestEcard();
    }
}
