/*
 * Runs the screen for renewing a child's student card service: it settles on a child, refreshes
 * that child's data from the server, shows whether the service is not opened, active or expired,
 * and creates a renewal order. onCreate calls initData, which picks the child from an intent
 * extra, the cached account list or a picker dialog, and then initView, which wires the click
 * handlers and calls requestData. requestData replaces curChild with the server's copy and hands
 * off to updatepassortpayView, which sets the visible views and the isNeedMonth flag that order
 * later reads. order builds a duration and start date and posts the order; on success it refreshes
 * the stored balance and opens the payment-mode screen.
 */
package com.quameza.android.jxt.stupassort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.moneycenter.PayAccountInfo;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.child.adapter.ChildAdapter;
import com.quameza.android.jxt.child.dialog.ChildChooseDialog;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.dialog.PickChildView;
import com.quameza.android.jxt.common.ui.dialog.DialogMaker;
import com.quameza.android.jxt.common.ui.popwindow.SelectChildListener;
import com.quameza.android.jxt.common.util.MoneyUtil;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.moneycenter.activity.OrderPayModeActivity;
import com.quameza.android.jxt.moneycenter.model.RechargeOrder;
import com.quameza.android.jxt.parent.R;

import java.util.Calendar;
import java.util.List;

import shared.local.data.SharedStatic;

/**
 * 智能学生证界面
 */

public class StuPassortActivity extends ToolbarActivity implements View.OnClickListener, SelectChildListener {

    /**
     * Holds the chosen number of periods as plain digits; minus, the plus button and order all
     * parse it with Integer.parseInt, so it must stay numeric.
     */
    private TextView tvText;
    private ImageView imgMinus, imgPlus;
    private Button btnOrder;
    private TextView tvValidTime;
    private LinearLayout llView;
    private RelativeLayout rlEmptyView;
    private TextView tvEmptyView;
    /**
     * Children of the cached account, read once in initData; their count decides whether a child
     * is taken at once or picked from a dialog.
     */
    private List<ChildInfo> childInfos;
    private ChildChooseDialog treeDialog;
    private ChildAdapter childAdapter;
    /**
     * Child the page is about; null until one is chosen, and replaced by the server's object on
     * each successful requestData.
     */
    private ChildInfo curChild = null;
    private LinearLayout llCheckBox;
    private CheckedTextView ctCurMonth, ctNextMonth;
    /**
     * Set only by updatepassortpayView: true when the card has expired, which makes order start
     * the renewal on the first day of the current or next month instead of at the activation time.
     */
    private boolean isNeedMonth;

    /**
     * 跳转
     *
     * @param context
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * 跳转学生证续费
     *
     * @param intent 携带的数据
     */
    public static void start(Context context, Intent intent) {
        Intent it = new Intent();
        it.setClass(context, StuPassortActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an instance already on top, so a repeated
        // start reaches onNewIntent instead of a new onCreate.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Extras of the given intent are copied onto the launch intent, such as the student extra
        // that setCurChild checks for.
        if (null != intent) {
            it.putExtras(intent);
        }
        context.startActivity(it);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_passort;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        // initData runs first so that the child it picks is in place by the time initView's
        // requestData returns.
        initData();
        initView();
    }

    void initData() {
        childInfos = EwxCache.getAccount().getChildInfos();
        setCurChild(getIntent());
    }

    /**
     * Picks the child in order of priority: a serialized student extra wins; otherwise exactly one
     * cached child is taken and its data requested at once; several cached children open a picker
     * whose choice comes back through onSelect; none shows a toast and leaves curChild as it was.
     */
    void setCurChild(Intent intent) {
        if (intent.hasExtra("student")) {
            // getIntent returns the same intent as the parameter here, since onNewIntent calls
            // setIntent before calling this method.
            curChild = (ChildInfo) getIntent().getSerializableExtra("student");
        } else if (childInfos != null && childInfos.size() > 0) {
            if (childInfos.size() == 1) {
                curChild = childInfos.get(0);
                // The progress dialog is dismissed by whichever requestData callback runs.
                DialogMaker.showProgressDialog(this, getString(com.base.fsr.uikit.R.string.empty));
                requestData();
            } else {
                PickChildView pickChildView = new PickChildView(this, this);
                pickChildView.showChildDialog(childInfos);
            }
        } else {
            Util.showToast(bActivity, "没有小孩");
        }
    }


    void initView() {
        this.setToolbarTitle("智能学生证续费");
        imgMinus = (ImageView) findViewById(R.id.passort_pick_left_minus);
        imgPlus = (ImageView) findViewById(R.id.passort_pick_right_plus);
        tvText = (TextView) findViewById(R.id.passort_pick_middle_text);
        tvValidTime = (TextView) findViewById(R.id.stu_passort_validtime);
        llView = (LinearLayout) findViewById(R.id.stu_passort_payview);
        rlEmptyView = (RelativeLayout) findViewById(R.id.emptyBg);
        tvEmptyView = (TextView) findViewById(R.id.empty_text);
        llCheckBox = (LinearLayout) findViewById(R.id.stupassort_checkbox_ll);
        ctCurMonth = (CheckedTextView) findViewById(R.id.stupassort_checkbox_curmonth);
        ctNextMonth = (CheckedTextView) findViewById(R.id.stupassort_checkbox_nextmonth);
        ctCurMonth.setOnClickListener(this);
        ctNextMonth.setOnClickListener(this);
        btnOrder = (Button) findViewById(R.id.stu_passort_order);
        imgMinus.setOnClickListener(this);
        imgPlus.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
        // Each requestData callback dismisses this dialog, so it is closed on success, error and
        // HTTP error alike.
        DialogMaker.showProgressDialog(this, getString(com.base.fsr.uikit.R.string.empty));
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.passort_pick_left_minus:
                minus();
                break;
            case R.id.passort_pick_right_plus:
                // Plus has no upper limit; text 3 becomes 4.
                int count = Integer.parseInt(tvText.getText().toString());
                tvText.setText("" + (count + 1));
                break;
            case R.id.stupassort_checkbox_curmonth:
                // The two month choices behave as a radio pair: checkBoxSelector checks one and
                // clears the other.
                checkBoxSelector(true);
                break;
            case R.id.stupassort_checkbox_nextmonth:
                checkBoxSelector(false);
                break;
            case R.id.stu_passort_order:
                order();
                break;
            default:
                break;
        }
    }

    private void checkBoxSelector(boolean isCur) {
        ctCurMonth.setChecked(isCur);
        ctNextMonth.setChecked(!isCur);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Under SINGLE_TOP and CLEAR_TOP a running instance gets here instead of onCreate. The new
        // intent chooses the child as onCreate's does, then the child data is refreshed.
        setIntent(intent);
        setCurChild(intent);
        requestData();
    }

    /**
     * Shared refresh step for the onCreate paths, onNewIntent and onSelect; except when the list
     * is null, every outcome ends in a redraw, so on errors the view shows whatever curChild
     * already held.
     */
    void requestData() {
        HttpUserServerSdk.qryMyChilds(this, new ActionListener<List<ChildInfo>>() {
            @Override
            public void OK(List<ChildInfo> obj) {
                // On success the cached child is swapped for the fresh object with the same
                // student id, so watch status and dates are current. With no child chosen yet, the
                // first returned child is taken, if there is one.
                DialogMaker.dismissProgressDialog();
                // A null list dismisses the dialog but skips the redraw.
                if (obj != null) {
                    if (StuPassortActivity.this.curChild != null) {
                        for (ChildInfo child : obj) {
                            // If no returned child has the same student id, curChild keeps its
                            // older object.
                            if (StuPassortActivity.this.curChild != null && StuPassortActivity.this.curChild.getStudentId() == child.getStudentId()) {
                                StuPassortActivity.this.curChild = child;
                                break;
                            }
                        }
                    } else if (obj.size() > 0) {
                        StuPassortActivity.this.curChild = obj.get(0);

                    }
                    updatepassortpayView();
                }
            }

            @Override
            public void ERROR(int code, String message) {
                // A failed request still redraws with the existing curChild, or changes nothing if
                // none was chosen.
                DialogMaker.dismissProgressDialog();
                updatepassortpayView();
            }

            @Override
            public void HTTPERROR(int statusCode) {
                DialogMaker.dismissProgressDialog();
                updatepassortpayView();
            }
        });
    }

    /**
     * Lower limit is 1: when the text is 1 it is left unchanged, so the count never drops below
     * one period.
     */
    void minus() {
        //最小选择1分月或者1学期
        int count = Integer.parseInt(tvText.getText().toString());
        if (count > 1) {
            tvText.setText("" + (count - 1));
        } else {
            count--;
        }
    }

    void order() {
        if (curChild == null) {
            Util.showToast(this, "还没有绑定学生");
            return;
        } else {
            //选择的支付月份
            int duration = Integer.parseInt(tvText.getText().toString());

            // Default start date is the card's activation time formatted as yyyy-MM-dd; it is kept
            // when the card has not expired.
            String startDate = Util.getFormatTime("yyyy-MM-dd", curChild.getWatchActivetime());


            //默认为当前月
            if (isNeedMonth) {
                Calendar cal = Calendar.getInstance();
                // The year is read from the same Calendar as the month; when next month is checked
                // the add runs first, so month 12 rolls into month 01 of the following year and
                // the year is read again.
                startDate = cal.get(Calendar.YEAR) + "-" + getFomateMonth(cal) + "-01";
                if (ctNextMonth.isChecked()) {
                    cal.add(Calendar.MONTH, 1);
                    startDate = cal.get(Calendar.YEAR) + "-" + getFomateMonth(cal) + "-01";
                }
            }

            DialogMaker.showProgressDialog(this, getString(com.base.fsr.uikit.R.string.empty));
            // Passes the student id, the number of periods, the school id from SharedStatic and
            // the start date, followed by fixed values passed as given.
            HttpMoneyServerSdk.createStudentCardOrder(this, curChild.getStudentId(), duration,
                    SharedStatic.getSchoolid(), startDate, 1, 122221, new ActionListener<RechargeOrder>() {

                        @Override
                        public void OK(RechargeOrder obj) {
                            LogUtil.d("obj", String.valueOf(obj));
                            DialogMaker.dismissProgressDialog();
                            // A null order only closes the dialog, with no message to the user.
                            if (obj != null) {
                                //创建成功，更新账户余额
                                requestPayAccountData();
                                // The order, its title, its amount as a string, this class's
                                // simple name as the source and the child are handed to the
                                // payment-mode screen.
                                Intent intent = new Intent();
                                intent.putExtra("payName", obj.getOrderTitle());
                                intent.putExtra("payAmount", String.valueOf(obj.getPayAmount()));
                                intent.putExtra("rechargeOrder", obj);
                                intent.putExtra("from", StuPassortActivity.class.getSimpleName());
                                intent.putExtra("student", curChild);
                                OrderPayModeActivity.start(StuPassortActivity.this, intent);
                            }
                        }

                        @Override
                        public void ERROR(int code, String message) {
                            DialogMaker.dismissProgressDialog();
                            Util.showToast(StuPassortActivity.this, "创建订单失败，请稍候重试");
                        }

                        @Override
                        public void HTTPERROR(int statusCode) {
                            DialogMaker.dismissProgressDialog();
                            Util.showToast(StuPassortActivity.this, "创建订单失败，请稍候重试");
                        }
                    });
        }
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added and single digits get a leading zero: a MONTH
     * value of 2 gives 03, and 10 gives 11.
     */
    String getFomateMonth(Calendar cal) {
        int month = cal.get(Calendar.MONTH) + 1;
        if (month > 9) {
            return String.valueOf(month);
        } else {
            return "0" + month;
        }
    }

    /**
     * Called with the child picked in the dialog; requestData then swaps in the server's copy and
     * redraws.
     */
    @Override
    public void onSelect(ChildInfo stu) {
        curChild = stu;
        requestData();
    }

    /**
     * Chooses among three states from the watch flags: open with status 2 shows the expiry text
     * and month choices and sets isNeedMonth; open with status 1 or 3 shows the valid-until text
     * and hides the choices; any other open value hides the pay view and shows the not-opened
     * message. An open card with another status leaves the pay views and isNeedMonth as they were,
     * and a null curChild changes nothing.
     */
    void updatepassortpayView() {
        if (curChild != null) {
            if (curChild.getWatchIsOpen() == 1) {//已开通
                tvValidTime.setVisibility(View.VISIBLE);
                tvEmptyView.setVisibility(View.GONE);
                if (curChild.getWatchStatus() == 2) {//到期
                    llView.setVisibility(View.VISIBLE);
                    rlEmptyView.setVisibility(View.GONE);
                    String info = getString(R.string.stu_passort_invalidtime,
                            curChild.getName(),
                            Util.getFormatTime("yyyy年MM月dd日", curChild.getWatchActivetime()));
                    // Only the expired text goes through Html.fromHtml, so that string resource
                    // may carry markup; the valid-until text is set as plain text.
                    tvValidTime.setText(Html.fromHtml(info));
                    //到期需要选择续费开始月份
                    llCheckBox.setVisibility(View.VISIBLE);
                    isNeedMonth = true;
                } else if (curChild.getWatchStatus() == 1 || curChild.getWatchStatus() == 3) {
                    llView.setVisibility(View.VISIBLE);
                    rlEmptyView.setVisibility(View.GONE);
                    tvValidTime.setText(getString(R.string.stu_passort_validtime,
                            curChild.getName(),
                            Util.getFormatTime("yyyy年MM月dd日", curChild.getWatchActivetime())));
                    llCheckBox.setVisibility(View.GONE);
                    isNeedMonth = false;
                }
            } else {//未开通
                llView.setVisibility(View.GONE);
                rlEmptyView.setVisibility(View.VISIBLE);
                tvValidTime.setVisibility(View.GONE);
                tvEmptyView.setVisibility(View.VISIBLE);
                tvEmptyView.setText("对不起，该学生尚未开通学生证续费，请联系学校管理员申请开通");
            }
        }
    }

    /**
     * Saves the account balance, converted from fen to yuan, in SharedStatic after an order is
     * created; a null result saves 0.00, and errors leave the saved value unchanged.
     */
    void requestPayAccountData() {
        HttpMoneyServerSdk.getPayAccountInfo(this, new ActionListener<PayAccountInfo>() {
            @Override
            public void OK(PayAccountInfo obj) {
                //获取当前账户金额
                String total = "0.00";
                if (obj != null) {
                    total = MoneyUtil.fromFenToYuan(String.valueOf(obj.getBalance()));
                }
                SharedStatic.setAccountAmount(total);
            }

            @Override
            public void ERROR(int code, String message) {
            }

            @Override
            public void HTTPERROR(int statusCode) {
            }
        });
    }
}
