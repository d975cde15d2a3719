/*
 * Shows one lesson order's bill and lets the user pay for it. The order arrives as a serialized
 * BillItem extra and is drawn at once. It is then replaced by a fresh copy from the money server
 * and redrawn. The pay button hands the order to OrderPayModeActivity. payMode() and its dialogs
 * can also pay directly by balance, Alipay, WeChat or bound bank card. Every successful path ends
 * in goBackActivity() followed by finish(). Fee rates load in the background into
 * systemProperties, and getPayFee() reads them later when a fee dialog opens.
 */
package com.quameza.android.jxt.moneycenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.PayResult;
import com.android.http.sdk.HttpCloudCourseServerSdk;
import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.cloudcourse.CloudCourse;
import com.android.http.sdk.bean.moneycenter.BillItem;
import com.android.http.sdk.bean.moneycenter.Card;
import com.android.http.sdk.bean.moneycenter.PayAccountInfo;
import com.android.http.sdk.bean.moneycenter.SystemProperties;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.cloudlearning.activity.LessonDetailActivity;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.dialog.PayPropDialog;
import com.quameza.android.jxt.common.preference.UserPreferences;
import com.quameza.android.jxt.common.ui.dialog.DialogMaker;
import com.quameza.android.jxt.common.ui.dialog.DialogWidget;
import com.quameza.android.jxt.common.util.MoneyUtil;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.main.activity.ForgetPasswordActivity;
import com.quameza.android.jxt.moneycenter.model.OrderState;
import com.quameza.android.jxt.moneycenter.model.RechargeOrder;
import com.quameza.android.jxt.moneycenter.model.RechargeType;
import com.quameza.android.jxt.moneycenter.pay.AliOrder;
import com.quameza.android.jxt.moneycenter.pay.Alipay;
import com.quameza.android.jxt.moneycenter.pay.WechatOrder;
import com.quameza.android.jxt.moneycenter.pay.WechatPay;
import com.quameza.android.jxt.moneycenter.ui.PayPasswordView;
import com.quameza.android.jxt.moneycenter.ui.dialog.PropDiaolg;
import com.quameza.android.jxt.moneycenter.ui.view.PayMode;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import shared.local.data.SharedStatic;

/**
 * The screen needs the "billitem" extra before anything is drawn, because initViews() renders
 * billItem straight away. "from" is optional and decides where a finished payment returns to.
 */
public class LessonOrderDetailActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * Request code for OrderPayModeActivity; onActivityResult reacts only to this code.
     */
    private static final int PAY_REQUEST = 500;//支付
    public static final int TYPE_LESSON_DETAIL = 1;//从课程详情页进入
    public static final int TYPE_ALL_ORDER = 2;//从所有订单进入
    private int fromType;//表示从哪个页面进入

    /**
     * Starts as the intent's copy and is overwritten by requestData(); every later read sees the
     * server version once that call succeeds.
     */
    private BillItem billItem;
    private TextView tvMoney;
    private TextView tvName;
    private Button btnPay;
    private TextView tvContent;
    private TextView tvOriginPrice;
    private TextView tvActualPrice;
    private TextView tvStatus;
    private TextView tvCreateTime;
    private TextView tvPayTime;
    private TextView tvReceiver;

    private RelativeLayout rlPayTime;

    /**
     * Written by queryLessons() with a matching course, and overwritten by the title click with a
     * course built from the order's extend attributes.
     */
    private CloudCourse cloudCourse;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_lesson_order_detail;
    }

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already at the top of the task and clears any
     * activities above an existing one, instead of stacking a duplicate.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, LessonOrderDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list must exist before qrySystemProperties() is issued, since its callback appends
        // to it. The intent must be parsed before initViews(), because initViews() renders
        // billItem through updateView().
        super.onCreate(savedInstanceState);
        setToolbarTitle("账单详情");
        systemProperties = new ArrayList<SystemProperties>();
        qrySystemProperties();
        onParseIntent();
        initViews();
        setListener();
        requestData();
    }

    /**
     * fromType defaults to TYPE_ALL_ORDER when no "from" extra is given, so goBackActivity() then
     * opens MobileProductsActivity.
     */
    void onParseIntent() {
        this.billItem = (BillItem) getIntent().getSerializableExtra("billitem");
        this.fromType = getIntent().getIntExtra("from", TYPE_ALL_ORDER);
    }

    private void queryLessons() {
        // Fetches page 1 with up to 100 courses, passing -1 and empty strings for the other
        // filters. It keeps the first course whose name equals the order title exactly. With no
        // match, or on any error, cloudCourse keeps its old value.
        HttpCloudCourseServerSdk.lessonLists(this, -1, -1, -1, "", "", "", "", -1,
                1, 1, 100, new ActionListener<List<CloudCourse>>() {
                    @Override
                    public void OK(List<CloudCourse> obj) {
                        if (obj != null && obj.size() > 0) {
                            for (CloudCourse cc : obj) {
                                if (billItem.getOrderTitle().equals(cc.getName())) {
                                    cloudCourse = cc;
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void ERROR(int i, String s) {

                    }

                    @Override
                    public void HTTPERROR(int i) {

                    }
                });
    }

    void requestData() {
        // Only the order id of the current billItem is sent. On success the whole bill is replaced
        // and the views redrawn. A server error shows its message, and an HTTP error is silent, so
        // the intent's copy stays on screen.
        HttpMoneyServerSdk.getBillItemInfo(this, this.billItem.getOrderId(), new ActionListener<BillItem>() {
            @Override
            public void OK(BillItem obj) {
                LessonOrderDetailActivity.this.billItem = obj;
                updateView();
            }

            @Override
            public void ERROR(int code, String message) {
                Util.showToast(LessonOrderDetailActivity.this, message);
            }

            @Override
            public void HTTPERROR(int i) {

            }
        });
    }

    void initViews() {
        tvMoney = (TextView) findViewById(R.id.tv_lesson_order_detail_money);
        tvReceiver = (TextView) findViewById(R.id.tv_lesson_order_detail_receiver);
        tvName = (TextView) findViewById(R.id.tv_lesson_order_detail_name);
        btnPay = (Button) findViewById(R.id.order_detail_pay_btn);
        tvContent = (TextView) findViewById(R.id.tv_lesson_order_detail_content);
        tvOriginPrice = (TextView) findViewById(R.id.tv_lesson_order_detail_origin_price);
        // The original price is drawn struck through, so it reads as the pre-discount amount
        // beside the actual price.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvActualPrice = (TextView) findViewById(R.id.tv_lesson_order_detail_actual_price);
        tvStatus = (TextView) findViewById(R.id.tv_lesson_order_detail_status);
        tvCreateTime = (TextView) findViewById(R.id.tv_lesson_order_detail_create_time);
        rlPayTime = (RelativeLayout) findViewById(R.id.rl_lesson_order_detail_pay_time);
        tvPayTime = (TextView) findViewById(R.id.tv_lesson_order_detail_pay_time);
        // Renders the intent's copy right away, so the screen is filled before requestData()
        // returns.
        updateView();

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a course holding only the id and name from the order's extend attributes
                // and passes it to the lesson page as "data". This replaces any course found by
                // queryLessons().
                cloudCourse = new CloudCourse();
                cloudCourse.setLessonId(billItem.getExtendAttr().getLessonId());//订单所属课程ID
                cloudCourse.setName(billItem.getExtendAttr().getLessonName());//订单所属课程名称
                Intent intent = new Intent();
                intent.putExtra("data", cloudCourse);
                LessonDetailActivity.start(LessonOrderDetailActivity.this, intent);
            }
        });
    }

    void updateView() {
        // Amounts are stored in fen and converted for display. A payAmount of 1250 is passed as
        // the string "1250". The headline money and the actual price both show payAmount, and the
        // original price shows totalAmount.
        tvMoney.setText(getString(R.string.pay_yuan,
                MoneyUtil.fromFenToYuan(String.valueOf(billItem.getPayAmount()))));
        tvName.setText(billItem.getOrderTitle());
        tvContent.setText(billItem.getOrderBody());
        tvOriginPrice.setText(getString(R.string.pay_yuan,
                MoneyUtil.fromFenToYuan(String.valueOf(billItem.getTotalAmount()))));
        tvActualPrice.setText(getString(R.string.pay_yuan,
                MoneyUtil.fromFenToYuan(String.valueOf(billItem.getPayAmount()))));
        tvStatus.setText(OrderState.typeOfValue(billItem.getOrderStatus()));
        tvCreateTime.setText(Util.getFormatDate(billItem.getCreateTime()));
        // The pay time shown is the bill's modify time.
        tvPayTime.setText(Util.getFormatDate(billItem.getModifyTime()));
        // The button shows only for status 0 or 7. Its label is set just for the paidfail and
        // unpaid states; any other visible status keeps the button's current text.
        btnPay.setVisibility((billItem.getOrderStatus() == 0 ||
                billItem.getOrderStatus() == 7) ? View.VISIBLE : View.GONE);
        if (OrderState.paidfail.getType() == billItem.getOrderStatus()) {
            btnPay.setText("重新付款");
        } else if (OrderState.unpaid.getType() == billItem.getOrderStatus()) {
            btnPay.setText("立即付款");
        }
    }

    void setListener() {
        btnPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_detail_pay_btn://支付
                // Packs the order fields OrderPayModeActivity needs into a RechargeOrder.
                RechargeOrder ro = new RechargeOrder();
                ro.setOrderId(billItem.getOrderId());
                ro.setOrderTitle(billItem.getOrderTitle());
                ro.setOrderBody(billItem.getOrderBody());
                ro.setOrderType(billItem.getOrderType());
                Intent intent = new Intent();
                intent.putExtra("payName", billItem.getOrderTitle());
                // Falls back to totalAmount when payAmount is zero or negative. With payAmount 0
                // and totalAmount 3000, "payAmount" is sent as "3000".
                if (billItem.getPayAmount() > 0) {
                    intent.putExtra("payAmount", String.valueOf(billItem.getPayAmount()));
                } else {
                    intent.putExtra("payAmount", String.valueOf(billItem.getTotalAmount()));
                }
                intent.putExtra("rechargeOrder", ro);
                // Tells the pay-mode screen which screen launched it.
                intent.putExtra("from", LessonOrderDetailActivity.class.getSimpleName());
                intent.setClass(this, OrderPayModeActivity.class);
                startActivityForResult(intent, PAY_REQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pay screen leaves this page open. Only RESULT_OK navigates back
        // and closes it.
        if (requestCode == PAY_REQUEST && resultCode == Activity.RESULT_OK) {
            goBackActivity();
            finish();
        }
    }

    public void payMode(final PayMode payMode) {

        // Balance pay goes straight to the password dialog with no card. Alipay and WeChat first
        // show a fee dialog with ids 4 and 5, and feeListener sends those ids back to aliPay() or
        // wechatPay(). Bank card pay first loads the account to find a card.
        switch (payMode) {
            case BalancePay:
                showDialog(PayMode.BalancePay, null);
                break;
            case AliPay:
                new PayPropDialog(this, 4, "支付宝", getPayFee(4), feeListener).show();
                break;
            case WechatPay:
                new PayPropDialog(this, 5, "微信", getPayFee(5), feeListener).show();
                break;
            case UrcbPay:
                HttpMoneyServerSdk.getPayAccountInfo(this, new ActionListener<PayAccountInfo>() {
                    @Override
                    public void OK(PayAccountInfo obj) {
                        // Only the first bound card is used. A missing list, an empty list, a
                        // server error and an HTTP error all show the same no-card toast.
                        if (obj.getCards() != null && obj.getCards().size() > 0) {
                            showDialog(PayMode.UrcbPay, obj.getCards().get(0));
                        } else {
                            Util.showToast(LessonOrderDetailActivity.this,
                                    "未绑定银行卡，请联系学校管理员绑定您的银行卡号哦");
                        }
                    }

                    @Override
                    public void ERROR(int i, String s) {
                        Util.showToast(LessonOrderDetailActivity.this,
                                "未绑定银行卡，请联系学校管理员绑定您的银行卡号哦");
                    }

                    @Override
                    public void HTTPERROR(int i) {
                        Util.showToast(LessonOrderDetailActivity.this,
                                "未绑定银行卡，请联系学校管理员绑定您的银行卡号哦");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 帐户支付
     *
     * @param passwd 支付密码
     */
    void directPay(String passwd) {
        // The order id is sent as a string and the amount in fen, as the other pay screens send it.
        HttpMoneyServerSdk.directPay(LessonOrderDetailActivity.this,
                String.valueOf(billItem.getOrderId()),
                passwd,
                RechargeType.phone.getValue(),
                billItem.getPayAmount(),
                new ActionListener<String>() {
                    // Success closes the progress dialog opened in onSurePay and then navigates
                    // back. Both error paths only toast and close it, leaving the order on screen
                    // for another try.
                    @Override
                    public void OK(String obj) {
                        Util.showToast(LessonOrderDetailActivity.this, "支付成功");
                        DialogMaker.dismissProgressDialog();
                        goBackActivity();
                        finish();
                    }

                    @Override
                    public void ERROR(int code, String message) {
                        Util.showToast(LessonOrderDetailActivity.this, message);
                        DialogMaker.dismissProgressDialog();
                    }

                    @Override
                    public void HTTPERROR(int i) {
                        Util.showToast(LessonOrderDetailActivity.this, "网络出错，请重新支付");
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    /**
     * 支付宝支付
     */
    void aliPay() {
        // Without a configured callback URL the Alipay request is never built. The result comes
        // back through mHandler, not a return value.
        String notifyUrl = UserPreferences.getAliCallbackUrl();
        if (Util.isEmpty(notifyUrl)) {
            Util.showToast(this, "暂时不支持支付宝支付，请联系学校管理员");
        } else {
            // Ali and WeChat orders get the amount converted to yuan; directPay sends the fen value.
            AliOrder aliOrder = new AliOrder(billItem.getOrderId(), billItem.getOrderTitle(), billItem.getOrderBody(), MoneyUtil.fromFenToYuan(String.valueOf(billItem.getPayAmount())), notifyUrl);
            Alipay alipay = new Alipay(this, mHandler, aliOrder);
            alipay.aliPay();
        }
    }

    /**
     * 微信支付
     */
    void wechatPay() {
        // Unlike aliPay() there is no callback URL check. The amount is converted to yuan, and the
        // result handling is shared with Alipay through mHandler.
        WechatOrder weorder = new WechatOrder(billItem.getOrderId(), MoneyUtil.fromFenToYuan(String.valueOf(billItem.getPayAmount())), billItem.getOrderTitle());
        WechatPay wechatPay = new WechatPay(this, mHandler, weorder);
        wechatPay.wechatPay();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity. It handles only message 1000, whose obj must be the raw result string
     * that PayResult parses.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(LessonOrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        goBackActivity();
                        finish();
                    } else {
                        // Status 8000 only shows a toast, as any other non-success status does.
                        // Neither one navigates, so the user stays on the order.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(LessonOrderDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(LessonOrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Holds the password dialog from showDialog() until a callback dismisses it and clears it.
     */
    DialogWidget dialog;

    /**
     * 银行卡支付
     *
     * @param password 密码
     * @param card     银行卡
     */
    void urcbpay(String password, Card card) {
        // The school id defaults to the shared one. It is looked up from the child list only when
        // the account has more than one child. If no child's student id matches the card, the
        // default is kept.
        long schoolid = SharedStatic.getSchoolid();
        if (EwxCache.getAccount() != null && EwxCache.getAccount().getChildInfos() != null
                && EwxCache.getAccount().getChildInfos().size() > 1) {
            List<ChildInfo> childInfos = EwxCache.getAccount().getChildInfos();
            for (ChildInfo child : childInfos) {
                if (child.getStudentId() == card.getStudentId()) {
                    schoolid = child.getSchoolId();
                    break;
                }
            }
        }
        // The card number is passed twice and the amount in yuan, unlike directPay(), which sends
        // fen.
        HttpMoneyServerSdk.cardPay(this, card.getCardNo(),
                billItem.getOrderId(),
                password,
                billItem.getOrderType(),
                MoneyUtil.fromFenToYuan(String.valueOf(billItem.getPayAmount())),
                card.getCardNo(),
                schoolid,
                new ActionListener<String>() {
                    @Override
                    public void OK(String obj) {
                        // Success shows a confirmation dialog, and clickListener navigates back
                        // only when the user taps it. An HTTP error only closes the progress
                        // dialog, with no message.
                        DialogMaker.dismissProgressDialog();
                        new PropDiaolg(LessonOrderDetailActivity.this,
                                getString(R.string.pay_bank_success_prop),
                                LessonOrderDetailActivity.this.clickListener).show();
                    }

                    @Override
                    public void ERROR(int code, String message) {
                        DialogMaker.dismissProgressDialog();
                        Util.showToast(LessonOrderDetailActivity.this, message);
                    }

                    @Override
                    public void HTTPERROR(int i) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    void showDialog(final PayMode payMode, Card card) {
        dialog = new DialogWidget(this, getDecorViewDialog(payMode, card));
        dialog.show();
    }

    protected View getDecorViewDialog(final PayMode payMode, Card card) {
        // The dialog shows the payable amount in yuan and reports the entered password and chosen
        // card back through OnPayListener.
        PayPasswordView payPasswordView = new PayPasswordView(MoneyUtil.fromFenToYuan(String.valueOf(billItem.getPayAmount())),
                payMode, card, this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password, Card card) {
                // The password dialog is closed before the request, and a progress dialog is
                // opened after it. That progress dialog is closed in every callback of directPay()
                // and urcbpay().
                dialog.dismiss();
                dialog = null;
                // Only balance and bank card modes reach this listener; any other mode still opens
                // the progress dialog but sends nothing.
                if (payMode == PayMode.BalancePay) {
                    directPay(password);
                } else if (payMode == PayMode.UrcbPay) {
                    urcbpay(password, card);
                }
                DialogMaker.showProgressDialog(LessonOrderDetailActivity.this, "正在支付");
            }

            @Override
            public void onBankSelect() {
                LogUtil.i("bank", "callback 跳到银行卡选择页面");
                //跳到银行卡选择页面
                BankCardSelectActivity.start(LessonOrderDetailActivity.this, 11);
            }

            @Override
            public void onCancelPay() {
                // Cancelling leads to the forgot-password screen and tags it with this activity's
                // local class name.
                dialog.dismiss();
                dialog = null;
                ForgetPasswordActivity.start(LessonOrderDetailActivity.this,
                        new Intent().putExtra("from", getLocalClassName()));
            }
        });
        return payPasswordView.getView();
    }

    /**
     * 从这个页面回到原来的页面
     */
    void goBackActivity() {
        // From the lesson detail page, the caller gets RESULT_OK with this screen's own intent.
        // From any other origin, the products list is opened instead. Every caller finishes this
        // activity right after.
        if (fromType == TYPE_LESSON_DETAIL) {
            setResult(Activity.RESULT_OK, getIntent());
        } else {
            MobileProductsActivity.start(this);
        }
    }

    /**********************************
     **********************************
     ************* 弹窗      ***********
     ************* 点击事件      ***********
     **********************************
     **********************************/

    class PayTypeOnClick implements View.OnClickListener {
        /**
         * The pay mode this listener was built for, passed unchanged to payMode() on each click.
         */
        PayMode payMode;

        public PayTypeOnClick(PayMode payMode) {
            this.payMode = payMode;
        }

        @Override
        public void onClick(View v) {
            // Lets any view start the flow for a fixed pay mode.
            payMode(payMode);
        }
    }

    //点击弹出框回调
    private PropDiaolg.IPropCilck clickListener = new PropDiaolg.IPropCilck() {
        // Runs only after a successful bank card payment, when the user taps the confirmation
        // dialog.
        @Override
        public void OnPropClick() {
            goBackActivity();
            finish();
        }
    };


    void qrySystemProperties() {
        // Results are appended, not swapped in. A fee looked up before this returns, or after it
        // fails, falls back to the default in getPayFee().
        HttpMoneyServerSdk.qrySystemProperties(this, new ActionListener<List<SystemProperties>>() {
            @Override
            public void OK(List<SystemProperties> systemPropertieses) {
                systemProperties.addAll(systemPropertieses);
            }

            @Override
            public void ERROR(int i, String s) {

            }

            @Override
            public void HTTPERROR(int i) {

            }
        });
    }

    List<SystemProperties> systemProperties;
    /**
     * The ids match the ones payMode() gives PayPropDialog: 4 starts Alipay and 5 starts WeChat,
     * and other values do nothing.
     */
    PayPropDialog.PayFeeListener feeListener = new PayPropDialog.PayFeeListener() {
        @Override
        public void onSelect(int who) {
            switch (who) {
                case 4:
                    aliPay();
                    break;
                case 5:
                    wechatPay();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Returns the value of the first property whose id equals type, or "1" when none matches. If
     * the list holds only an entry with id 5, getPayFee(4) returns "1"; if it holds id 4 with
     * value "2", it returns "2".
     */
    String getPayFee(int type) {
        String fee = "1";
        if (systemProperties != null) {
            for (SystemProperties pros : systemProperties) {
                if (pros.getId() == type) {
                    fee = pros.getValue();
                    break;
                }
            }
        }
        return fee;
    }
}
