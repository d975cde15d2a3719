/*
 * Shows the selected child's name, the e-card number and the first bank card linked to the pay
 * account. onCreate reads the "MyChild" and "ecardinfo" extras, starts the pay-account request,
 * then looks up the views and fills in the name and card number. The bank card text is set later
 * from the request callback. Request errors show as toasts, using the server message when it is
 * non-empty.
 */
package com.quameza.android.jxt.ecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.moneycenter.PayAccountInfo;
import com.android.http.sdk.face.userServer.bean.ECardInfo;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.parent.R;

public class ECardAccountActivity extends ToolbarActivity {

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * An instance already in the task is reused with the activities above it cleared; extras are
     * added only when non-null.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, ECardAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (null != extras)
            intent.putExtras(extras);
        context.startActivity(intent);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };
    /**
     * 选择的孩子
     */
    private ChildInfo child;
    /**
     * 一卡通信息
     */
    private ECardInfo eCardInfo;
    /**
     * 孩子名
     */
    private TextView tvName;
    /**
     * 一卡通卡号
     */
    private TextView tvSubject;
    /**
     * 卡（绑定银行卡的）
     */
    private TextView tvBankCode;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ecard_account;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        // The extras must be read before initView, because updateView uses child and eCardInfo
        // from them.
        initTitle();
        onParentIntent();
        requestData();
        initView();
        setListener();
    }

    void initTitle(){
        setTitle(getString(com.base.fsr.uikit.R.string.empty));
        setToolbarTitle("一卡通信息");
    }

    void onParentIntent(){
        child = (ChildInfo) getIntent().getSerializableExtra("MyChild");
        eCardInfo = (ECardInfo) getIntent().getSerializableExtra("ecardinfo");
    }

    void requestData() {
        HttpMoneyServerSdk.getPayAccountInfo(this, new ActionListener<PayAccountInfo>() {

            @Override
            public void OK(PayAccountInfo obj) {
                // Only the first card in the list is shown; an empty list shows a message that the
                // student has no bound bank card.
                if (obj.getCards().isEmpty()) {
                    tvBankCode.setText("该学生还未绑定银行卡");
                    return;
                }
                tvBankCode.setText(obj.getCards().get(0).getCardNo());
            }

            @Override
            public void ERROR(int code, String message) {
                // The server message is used when it is non-empty, otherwise a fixed failure text;
                // HTTP failures always use the fixed text.
                Toast.makeText(ECardAccountActivity.this, Util.isEmpty(message) ? "获取银行卡信息失败" : message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void HTTPERROR(int statusCode) {
                Toast.makeText(ECardAccountActivity.this, "获取银行卡信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    void initView(){
        tvName = (TextView) findViewById(R.id.item_vistor_name);
        tvSubject = (TextView) findViewById(R.id.item_vistor_subject);
        tvBankCode = (TextView) findViewById(R.id.item_vistor_count);
        updateView();
    }
    void updateView(){
        // Without a child nothing is filled in; otherwise the e-card number is shown, or the
        // ecard_stu_no_card string when the number is empty.
        if (child == null) {
            return;
        }
        tvName.setText(child.getName());
        tvSubject.setText(Util.isEmpty(eCardInfo.getEcardNo()) ? getString(R.string.ecard_stu_no_card) : eCardInfo.getEcardNo());
    }
    void setListener(){

    }

}
