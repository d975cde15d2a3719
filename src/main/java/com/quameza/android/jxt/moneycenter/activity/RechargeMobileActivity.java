/*
 * Lets the user top up a mobile phone with a product from one category, paid by balance, Alipay,
 * WeChat or Urcb card. onCreate reads the category from the intent, starts the fee-property and
 * product requests, then builds the product list and one pay-type row per configured code. A
 * pay-type tap checks the phone and the picked amount; Alipay and WeChat first show a fee dialog
 * whose confirmation creates the order, while balance and Urcb create it at once. Once the order
 * arrives, setlectPay opens a password dialog or hands off to the Alipay or WeChat SDK classes,
 * whose results come back through mHandler. The pay methods read currProduct, amount and order, so
 * a product must be picked and an order created before they run.
 */
package com.quameza.android.jxt.moneycenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.PayResult;
import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.moneycenter.Card;
import com.android.http.sdk.bean.moneycenter.Categorie;
import com.android.http.sdk.bean.moneycenter.CategoryProduct;
import com.android.http.sdk.bean.moneycenter.PayAccountInfo;
import com.android.http.sdk.bean.moneycenter.SystemProperties;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.dialog.PayPropDialog;
import com.quameza.android.jxt.common.preference.UserPreferences;
import com.quameza.android.jxt.common.ui.dialog.DialogMaker;
import com.quameza.android.jxt.common.ui.dialog.DialogWidget;
import com.quameza.android.jxt.common.util.MoneyUtil;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.main.activity.ForgetPasswordActivity;
import com.quameza.android.jxt.moneycenter.adapter.RechargePhoneAdapter;
import com.quameza.android.jxt.moneycenter.model.RechargeOrder;
import com.quameza.android.jxt.moneycenter.model.RechargeType;
import com.quameza.android.jxt.moneycenter.pay.AliOrder;
import com.quameza.android.jxt.moneycenter.pay.Alipay;
import com.quameza.android.jxt.moneycenter.pay.WechatOrder;
import com.quameza.android.jxt.moneycenter.pay.WechatPay;
import com.quameza.android.jxt.moneycenter.ui.PayPasswordView;
import com.quameza.android.jxt.moneycenter.ui.PayTypeView;
import com.quameza.android.jxt.moneycenter.ui.RechargeListView;
import com.quameza.android.jxt.moneycenter.ui.dialog.PropDiaolg;
import com.quameza.android.jxt.moneycenter.ui.view.PayMode;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import shared.local.data.SharedStatic;

/**
 * @Description:手机话费充值
 */
public class RechargeMobileActivity extends ToolbarActivity implements RechargePhoneAdapter.IRechargePhone {
    private RechargeListView rechargeListView;
    private TextView selectAmountView;
    private LinearLayout paymentView;
    private AutoCompleteTextView phoneInputView;
    private DialogWidget mDialogWidget;
    /**
     * Card for Urcb payment: the first bound card from the account query, or the card returned by
     * the bank card selection screen.
     */
    private Card selectedCard;

    /**
     * Stays null until the product query succeeds; updateRechargeAmount iterates it, which only
     * happens after initRechargeView has shown these products.
     */
    private List<CategoryProduct> categoryProducts = null;

    private Categorie categorie;
    /**
     * Yuan string of the picked product's price1, empty until a product is tapped; payMode treats
     * empty as no amount chosen, the password views display it and urcbpay converts it back to
     * fen.
     */
    private String amount = "";
    /**
     * Product the user tapped last; order creation and every pay method read its id, name and
     * price1, so it must be set before any of them run.
     */
    private CategoryProduct currProduct = null;
    String[] phonenums = new String[]{};
    ArrayAdapter<String> adapter;
    RechargePhoneAdapter rechargePhoneAdapter;

    /**
     * Set by a successful createMobileRechargeOrder; directPay, aliPay, wechatPay and urcbpay read
     * its id, title, body and type.
     */
    private RechargeOrder order;
    /**
     * Filled asynchronously by qrySystemProperties; getPayFee scans it, so until the response
     * arrives every fee lookup falls back to its default.
     */
    List<SystemProperties> systemProperties;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recharge_mobilephone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.pay_phone_title));

        // Created before the request starts, so the OK callback can addAll into it.
        systemProperties=new ArrayList<>();
        // Must run before reqCategoryProducts, which needs categorie to know which products to
        // request.
        onParseIntent();
        qrySystemProperties();
        reqCategoryProducts();
        // initRechargeView, called from the product callback, sets the adapter on
        // rechargeListView, which this call assigns.
        initView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 matches the one passed to BankCardSelectActivity from the Urcb dialog;
        // the returned card replaces selectedCard and the Urcb password dialog is reopened for it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11) {
                selectedCard = (Card) data.getSerializableExtra("bankcard");
                showDialog(selectedCard);
            }
        }
    }


    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, RechargeMobileActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, an existing instance of this activity is brought
        // forward and any activities above it are removed, instead of a second instance being
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    void onParseIntent() {
        // Leaves categorie null if the intent has no extras or no "categorie" key.
        Bundle extras = getIntent().getExtras();
        categorie = extras == null ? null : (Categorie) extras.getSerializable("categorie");
    }

    void initView() {
        rechargeListView = (RechargeListView) findViewById(R.id.recharge_phone_list);
        rechargeListView.setMoveable(false);
        selectAmountView = (TextView) findViewById(R.id.recharge_phone_select_amount);
        paymentView = (LinearLayout) findViewById(R.id.pay_mode_view);
        intialView();
        initPayTypeView();


    }

    void intialView() {
        // Suggestions come only from the phonenums array; a threshold of 1 makes the dropdown
        // appear after the first typed character.
        adapter = new ArrayAdapter<>(this, R.layout.recharge_phone_dropdown_item, phonenums);
        phoneInputView = (AutoCompleteTextView) findViewById(R.id.rechage_phonenumber_et);
        phoneInputView.setWidth(200);
        phoneInputView.setAdapter(adapter);
        phoneInputView.setThreshold(1);

    }


    void initRechargeView() {

        // Passing this as the IRechargePhone callback routes each product tap back to
        // clickRechargeAmount.
        rechargePhoneAdapter = new RechargePhoneAdapter(this, categoryProducts, this);
        rechargeListView.setAdapter(rechargePhoneAdapter);
    }

    /**
     * Errors are ignored here, so a failed request leaves the list empty and getPayFee uses its
     * default fee.
     */
    void qrySystemProperties(){
        HttpMoneyServerSdk.qrySystemProperties(this, new ActionListener<List<SystemProperties>>() {
            @Override
            public void OK(List<SystemProperties> obj) {
                systemProperties.addAll(obj);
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
     * When categorie is null no request is made, the list adapter is never set and no amount can
     * be picked.
     */
    void reqCategoryProducts() {
        //查询商品
        if (categorie != null)
            HttpMoneyServerSdk.qryCategoryProducts(this, categorie.getCategoryId(), new ActionListener<List<CategoryProduct>>() {
                @Override
                public void OK(List<CategoryProduct> obj) {
                    categoryProducts = obj;
                    initRechargeView();

                }

                @Override
                public void ERROR(int code, String message) {
                    Util.showToast(RechargeMobileActivity.this, message);
                }

                @Override
                public void HTTPERROR(int statusCode) {
                    Util.showToast(RechargeMobileActivity.this, "网络出错，请稍后重试");
                }
            });

    }

    @Override
    public void clickRechargeAmount(CategoryProduct product) {
        currProduct = product;
        selectAmountView.setVisibility(View.VISIBLE);
        amount = MoneyUtil.fromFenToYuan(String.valueOf(product.getPrice1()));
        selectAmountView.setText(getString(R.string.select_recharge_amount, product.getProductName()));
        updateRechargeAmount(product);
    }

    void updateRechargeAmount(CategoryProduct product) {
        // Matches on product id, so exactly one product ends up selected and all the others are
        // cleared.
        for (CategoryProduct categoryProduct : categoryProducts) {
            if (categoryProduct.getProductId() == product.getProductId())
                categoryProduct.setIsSelected(true);
            else
                categoryProduct.setIsSelected(false);
        }
        rechargePhoneAdapter.notifyDataSetChanged();
    }

    /**
     * Checks run in order: empty phone, invalid mobile number, then no amount; only when all pass
     * is a payment path started, and each failure shows a toast.
     */
    public void payMode(PayMode mode){
        String phone = phoneInputView.getText().toString();
        if (Util.isEmpty(phone)) {
            Util.showToast(this, "请输入要充值的电话号码");
        } else if (!Util.isMobile(phone)) {
            Util.showToast(this, "请输入正确的手机号码");
        } else if (Util.isEmpty(amount)) {
            Util.showToast(this, "请选择充值金额");
        } else {
            switch (mode) {
                case BalancePay:
                    createMobileRechargeOrder(phone, PayMode.BalancePay);
                    break;
                case AliPay:
                    // 4 and 5 are both the fee property id read by getPayFee and the type that
                    // feeListener.onSelect receives back to choose between Alipay and WeChat.
                    new PayPropDialog(RechargeMobileActivity.this, 4, "支付宝", getPayFee(4),feeListener).show();
                    break;
                case WechatPay:
                    new PayPropDialog(RechargeMobileActivity.this, 5, "微信",getPayFee(5), feeListener).show();
                    break;
                case UrcbPay:
                    createMobileRechargeOrder(phone, PayMode.UrcbPay);
                    break;
            }
        }
    }


    /**
     * One instance per pay-type row, holding that row's mode so a tap runs payMode with it.
     */
    class PayTypeOnClick implements View.OnClickListener {
        PayMode payMode;

        public PayTypeOnClick(PayMode payMode) {
            this.payMode = payMode;
        }

        @Override
        public void onClick(View v) {

            payMode(payMode);
        }
    }
    /**
     * The progress dialog shown here is dismissed by each of the three callbacks; on success the
     * order is kept and setlectPay starts the chosen payment.
     */
    void createMobileRechargeOrder(final String phone, final PayMode payMode){
        DialogMaker.showProgressDialog(this,"正在创建账单");
        String desc="充值"+currProduct.getProductName()+"到"+phone+"手机";
        //创建订单
        HttpMoneyServerSdk.createMobileRechargeOrder(this, Long.parseLong(phone), currProduct.getProductId(), String.valueOf(currProduct.getPrice1()), currProduct.getProductName(),desc , new ActionListener<RechargeOrder>() {
            @Override
            public void OK(RechargeOrder obj) {
                DialogMaker.dismissProgressDialog();
                order = obj;
                // Tags the order as a phone recharge; urcbpay later sends this order type.
                order.setOrderType(RechargeType.phone.getValue());
                setlectPay(obj,payMode);
                LogUtil.d("order", "orderId:" + obj.getOrderId() + "|orderTitle:" + obj.getOrderTitle() + "|orderBody:" + obj.getOrderBody());

            }

            @Override
            public void ERROR(int code, String message) {
                DialogMaker.dismissProgressDialog();
                LogUtil.e("interface", message);
                Util.showToast(RechargeMobileActivity.this, message);
            }

            @Override
            public void HTTPERROR(int statusCode) {
                DialogMaker.dismissProgressDialog();
                Util.showToast(RechargeMobileActivity.this, "网络出错，请重新支付");
            }
        });

    }

    /**
     * Password view for balance payment; on confirm the dialog is dismissed and cleared before
     * directPay runs, and the progress dialog opened after it is closed by directPay's callbacks.
     */
    protected View getDecorViewDialog() {
        return new PayPasswordView(amount,PayMode.BalancePay, null,this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password, Card card) {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                directPay(password);
                //提示框
                DialogMaker.showProgressDialog(RechargeMobileActivity.this, "正在支付");

            }

            @Override
            public void onBankSelect() {

            }

            // Cancelling closes the dialog and opens the forgot-password screen, passing this
            // class name as "from".
            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                //进入忘记密码界面
                ForgetPasswordActivity.start(RechargeMobileActivity.this, new Intent().putExtra("from", getLocalClassName()));
            }
        }).getView();
    }
    /**
     * Balance shows the password dialog, Alipay and WeChat go straight to their SDK calls, and
     * Urcb first asks the server for the bound cards.
     */
    void setlectPay(RechargeOrder obj, PayMode mode) {
        switch (mode) {
            case BalancePay:
                if (mDialogWidget != null) {
                    mDialogWidget = null;
                }
                mDialogWidget = new DialogWidget(RechargeMobileActivity.this,
                        getDecorViewDialog());
                mDialogWidget.show();
                break;
            case AliPay:
                aliPay();
                break;
            case WechatPay:
                wechatPay();
                break;
            case UrcbPay:
                HttpMoneyServerSdk.getPayAccountInfo(RechargeMobileActivity.this, new ActionListener<PayAccountInfo>() {
                    @Override
                    public void OK(PayAccountInfo obj) {
                        // Only the first bound card is used; an empty card list, a server error
                        // and an HTTP failure all show the same no-bound-card toast.
                        if (obj.getCards() != null && obj.getCards().size() > 0) {
                            selectedCard = obj.getCards().get(0);
                            showDialog(obj.getCards().get(0));
                        } else {
                            Util.showToast(RechargeMobileActivity.this, "未绑定银行卡，请联系学校管理员绑定您的银行卡号哦");
                        }
                    }

                    @Override
                    public void ERROR(int code, String message) {
                        Util.showToast(RechargeMobileActivity.this, "未绑定银行卡，请联系学校管理员绑定您的银行卡号哦");
                    }

                    @Override
                    public void HTTPERROR(int statusCode) {
                        Util.showToast(RechargeMobileActivity.this, "未绑定银行卡，请联系学校管理员绑定您的银行卡号哦");
                    }
                });
                break;
        }
    }

    /**
     * Sends the order id, password, phone order type and price in fen; success shows a toast,
     * closes the progress dialog and finishes the activity, while failures only close the dialog.
     */
    void directPay(String passwd) {
        HttpMoneyServerSdk.directPay(RechargeMobileActivity.this, String.valueOf(order.getOrderId()), passwd, RechargeType.phone.getValue(), currProduct.getPrice1(), new ActionListener<String>() {
            @Override
            public void OK(String obj) {
                Util.showToast(RechargeMobileActivity.this, "支付成功");
                DialogMaker.dismissProgressDialog();
                finish();
            }

            @Override
            public void ERROR(int code, String message) {
                Util.showToast(RechargeMobileActivity.this, message);
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void HTTPERROR(int statusCode) {
                Util.showToast(RechargeMobileActivity.this, "网络出错，请重新支付");
                DialogMaker.dismissProgressDialog();
            }
        });
    }



    /**
     * Alipay is offered only when a callback URL is configured; otherwise a toast is shown and no
     * payment starts.
     */
    void aliPay() {
        String notifyUrl = UserPreferences.getAliCallbackUrl();
        if(Util.isEmpty(notifyUrl)){
            Util.showToast(this,"暂时不支持支付宝之后，请联系学校管理员");
            return;
        }
        // The fee property is a whole-number percent. For example, "1" becomes 0.01 and a 50.00
        // yuan product is charged 50.50. A non-integer value throws NumberFormatException.
        double fee = Math.round(Integer.parseInt(getPayFee(4))) / 100.00;
        // The base amount is recomputed from currProduct's fen price rather than taken from the
        // amount field.
        String amount1 = MoneyUtil.fromFenToYuan(String.valueOf(currProduct.getPrice1()));
        // The total is formatted as a two-decimal money value.
        AliOrder aliOrder = new AliOrder(order.getOrderId(), order.getOrderTitle(), order.getOrderBody(), String.format(Locale.US, "%.2f", Double.parseDouble(amount1) * (1 + fee)), notifyUrl);
        // mHandler receives the SDK's result as message 1000 and decides success, pending or
        // failure.
        Alipay alipay = new Alipay(this, mHandler, aliOrder);
        alipay.aliPay();

    }


    void wechatPay() {
        // Same fee rule as aliPay but with property 5, e.g. fee "2" on a 30 yuan product gives 30
        // * 1.02, sent as "30.60"; no callback URL is checked here.
        double fee = Math.round(Integer.parseInt(getPayFee(5))) / 100.00;
        String amount1 = MoneyUtil.fromFenToYuan(String.valueOf(currProduct.getPrice1()));
        WechatOrder weorder = new WechatOrder(order.getOrderId(), String.format(Locale.US, "%.2f", Double.parseDouble(amount1) * (1 + fee)), order.getOrderTitle());
        WechatPay wechatPay = new WechatPay(this, mHandler, weorder);
        wechatPay.wechatPay();
    }


    //urcb pay
    void urcbpay(String password, Card card) {
        // Converts yuan back to fen by rounding to the nearest fen, e.g. "50.00" becomes 5000.
        String payAmount =String.valueOf( Math.round(Double.parseDouble(amount) * 100));

        // The default school comes from SharedStatic; only when the account has more than one
        // child is it replaced by the school of the child whose student id matches the card.
        long schoolId= SharedStatic.getSchoolid();
        if(EwxCache.getAccount()!=null&& EwxCache.getAccount().getChildInfos()!=null&&EwxCache.getAccount().getChildInfos().size()>1) {
            for (ChildInfo childInfo : EwxCache.getAccount().getChildInfos()) {
                if (childInfo.getStudentId() == card.getStudentId()) {
                    schoolId = childInfo.getSchoolId();
                    break;
                }
            }
        }

        // The card number is passed in two argument positions; success shows a prompt whose click
        // finishes the activity, an error shows its message, and an HTTP failure only closes the
        // progress dialog.
        HttpMoneyServerSdk.cardPay(this, card.getCardNo(), order.getOrderId(), password, order.getOrderType(), payAmount, card.getCardNo(), schoolId, new ActionListener<String>() {
            @Override
            public void OK(String obj) {
                DialogMaker.dismissProgressDialog();
                new PropDiaolg(RechargeMobileActivity.this, getString(R.string.pay_bank_success_prop), clickListener).show();
            }

            @Override
            public void ERROR(int code, String message) {
                DialogMaker.dismissProgressDialog();
                Util.showToast(RechargeMobileActivity.this, message);
            }

            @Override
            public void HTTPERROR(int statusCode) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Closes the screen once the user acknowledges the successful card payment prompt.
     */
    private PropDiaolg.IPropCilck clickListener = new PropDiaolg.IPropCilck() {
        @Override
        public void OnPropClick() {
            finish();
        }
    };

    /**
     * Urcb password dialog, kept apart from mDialogWidget, which holds the balance one.
     */
    DialogWidget dialog;

    /**
     * Any open Urcb dialog is dismissed first, so returning from card selection replaces the
     * dialog instead of stacking a second one.
     */
    void showDialog(Card card) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new DialogWidget(this,
                getUrcbViewDialog(card));
        dialog.show();
    }

    /**
     * On confirm the dialog is dismissed and cleared before urcbpay runs; choosing a bank card
     * opens the selection screen with request code 11, handled in onActivityResult.
     */
    private View getUrcbViewDialog(Card card) {
        return new PayPasswordView(amount,PayMode.UrcbPay, card,this, new PayPasswordView.OnPayListener() {
            @Override

            public void onSurePay(String password, Card card) {
                dialog.dismiss();
                dialog = null;
                urcbpay(password, card);
                DialogMaker.showProgressDialog(RechargeMobileActivity.this, "正在支付");
            }

            @Override
            public void onBankSelect() {

                BankCardSelectActivity.start(RechargeMobileActivity.this, 11);
            }

            @Override
            public void onCancelPay() {
                dialog.dismiss();
                dialog = null;

                ForgetPasswordActivity.start(RechargeMobileActivity.this, new Intent().putExtra("from", getLocalClassName()));
            }
        }).getView();
    }


    /**
     * Pay types come from a comma-separated preference for the phone order type: "0" balance, "1"
     * Alipay, "2" WeChat, "3" Urcb; any other code still adds a PayTypeView, with no listener or
     * icon set.
     */
    void initPayTypeView() {
        String[] types = UserPreferences.getOrderPayTypes(RechargeType.phone.getValue()).split(",");

        for (String type : types) {
            PayTypeView view = new PayTypeView(this);
            if (type.equals("0")) {
                view.setOnClickListener(new PayTypeOnClick(PayMode.BalancePay));
                // The balance row shows the current account amount in its label.
                view.setViewAttr(R.drawable.ic_payamount_icon, getString(R.string.rechage_pay_balance, SharedStatic.getAccountAmount()));
            } else if (type.equals("1")) {
                view.setOnClickListener(new PayTypeOnClick(PayMode.AliPay));
                view.setViewAttr(R.drawable.ic_alipay_icon, getString(R.string.rechage_pay_alipay));
            }else if (type.equals("2")) {
                view.setOnClickListener(new PayTypeOnClick(PayMode.WechatPay));
                view.setViewAttr(R.drawable.ic_wechat_pay_icon, getString(R.string.rechage_pay_wechat));
            } else if (type.equals("3")) {
                view.setOnClickListener(new PayTypeOnClick(PayMode.UrcbPay));
                view.setViewAttr(R.drawable.ic_urcb_icon, getString(R.string.rechage_pay_urcb));
            }
            paymentView.addView(view);
        }
    }
    /**
     * Runs when the user confirms the fee dialog; the phone is read again from the input box and
     * type 4 or 5 creates an Alipay or WeChat order.
     */
    PayPropDialog.PayFeeListener feeListener=new PayPropDialog.PayFeeListener() {
        @Override
        public void onSelect(int type) {
            String phone = phoneInputView.getText().toString();

            switch (type){
                case 4:
                    createMobileRechargeOrder(phone, PayMode.AliPay);
                    break;
                case 5:
                    createMobileRechargeOrder(phone, PayMode.WechatPay);
                    break;
            }

        }
    };
    /**
     * Returns the value of the first property whose id equals type, or "1" when none matches or
     * the list is null; aliPay and wechatPay read it as a whole-number percent.
     */
    String getPayFee(int type){
        String feeProp="1";
        if(systemProperties!=null) {

            for (SystemProperties sp : systemProperties) {
                if (sp.getId() == type) {
                    feeProp = sp.getValue();
                    break;
                }
            }
            return feeProp;
        }else{
            return feeProp;
        }
    }
    /**
     * Only message 1000, carrying the Alipay result string, is handled; "8000" shows a
     * pending-confirmation toast and keeps the screen open, any other status shows a failure
     * toast, and all other messages are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeMobileActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(RechargeMobileActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(RechargeMobileActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 2) {

            }
        }
    };

}
