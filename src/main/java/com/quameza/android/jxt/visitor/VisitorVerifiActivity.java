/*
 * First step of the visitor check: the visitor types a security code, which is sent to the server,
 * and on success the returned SecurityInfo is handed to VisitorSuccesActivity. A code shorter than
 * 15 characters after trimming is rejected locally with a bold error prompt, and no request is
 * made. UserVerifyAction receives the server reply for all three outcomes, and each of its
 * callbacks dismisses the progress dialog that the click handler opened.
 */
package com.quameza.android.jxt.visitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.bean.SecurityInfo;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.ui.dialog.DialogMaker;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

public class VisitorVerifiActivity extends ToolbarActivity {
    private EditText etCodeInput;
    private TextView tvProp;
    private Button btnNext;

    private Context context;
    private SecurityInfo secInfo;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, VisitorVerifiActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null){
            intent.putExtras(extras);
        }

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_visitor_verfi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds this activity; the click handler uses it for getString when opening the progress
        // dialog.
        this.context = this;
        onParseIntent();
        initTitle();
        initView();
    }

    void onParseIntent(){
        secInfo = (SecurityInfo) getIntent().getSerializableExtra("data");
    }

    void initTitle(){
        setTitle(com.base.fsr.uikit.R.string.empty);
        setToolbarTitle("访客验证");
    }


    void initView(){
        tvProp = (TextView) findViewById(R.id.visitor_auth_code_prop);
        etCodeInput = (EditText) findViewById(R.id.visitor_auth_code);
        btnNext = (Button) findViewById(R.id.btn_next);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCodeInput.getText().toString().trim();
                // Only the length is checked here: a 15-character code is sent and a 14-character
                // one is not, and whether the code is valid is left to the server.
                if (code.length() >= 15){
                    DialogMaker.showProgressDialog(VisitorVerifiActivity.this, context.getString(com.base.fsr.uikit.R.string.empty), true);
                    HttpUserServerSdk.userVerify(VisitorVerifiActivity.this, code, new UserVerifyAction());
                } else {
                    tvProp.setText("安全码输入错误！请重新输入您的安全码：");
                    tvProp.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                }
            }
        });
    }

    private class UserVerifyAction implements ActionListener<SecurityInfo>{
        @Override
        public void OK(SecurityInfo obj) {
            DialogMaker.dismissProgressDialog();

            Intent intent = new Intent();
            // VisitorSuccesActivity tests "from" against the literal "VisitorVerifiActivity",
            // which this simple name produces, to choose the verification layout; "data" carries
            // the SecurityInfo on to the following screens.
            intent.putExtra("from", VisitorVerifiActivity.class.getSimpleName());
            intent.putExtra("data", obj);
            VisitorSuccesActivity.start(VisitorVerifiActivity.this, intent);
            // Finishing removes the code-entry screen, so it does not stay beneath the result
            // screen.
            finish();
        }

        @Override
        public void ERROR(int code, String message) {
            DialogMaker.dismissProgressDialog();
            Util.showToast(VisitorVerifiActivity.this, message);
        }

        /**
         * Network failures show a fixed network-error toast, while ERROR shows the message
         * returned by the server.
         */
        @Override
        public void HTTPERROR(int statusCode) {
            DialogMaker.dismissProgressDialog();
            Util.showToast(VisitorVerifiActivity.this, "网络出错");
        }
    }
}
