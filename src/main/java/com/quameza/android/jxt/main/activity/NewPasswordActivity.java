/*
 * Screen where a new password is entered twice. It serves two flows: finishing a
 * forgotten-password reset, or resetting the payment password, chosen by whether a "from" extra
 * was passed. onCreate reads the account and the source from the launching intent before
 * findViews, because the account is shown in the prompt text. The complete button runs changePwd,
 * which checks the two fields and then calls either the user server or the money server. After a
 * successful login-password reset it hands the account and new password to LoginActivity, so the
 * login fields come back filled in.
 */
package com.quameza.android.jxt.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class NewPasswordActivity extends ToolbarActivity {
    private TextView propTV;
    private EditText pwdET;
    private EditText pwdAgainET;
    private Button compltetBtn;

    /**
     * getStringExtra returns null when the launching intent has no "account" extra, replacing this
     * empty default.
     */
    private String account = "";
    /**
     * Stays empty unless a "from" extra is present; empty selects the login-password reset, any
     * other value the payment-password reset.
     */
    private String fromActivity ="";

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        final Intent intent = new Intent();
        intent.setClass(context, NewPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_newpwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        setToolbarTitle("设置密码");
        account = getIntent().getStringExtra("account");
        if(getIntent().hasExtra("from"))
            fromActivity = getIntent().getStringExtra("from");
        findViews();
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        showKeyboard(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void findViews(){
        propTV = (TextView)findViewById(R.id.forget_input_account);
        // The account is formatted into the login_account_prop string, so it must be read from the
        // intent before this runs.
        propTV.setText(getString(R.string.login_account_prop , account));
        pwdET = (EditText)findViewById(R.id.forget_input_newpwd);
        pwdET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        pwdAgainET = (EditText)findViewById(R.id.forget_input_newpwd_again);
        pwdAgainET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        compltetBtn = (Button)findViewById(R.id.forget_complete_btn);
    }

    void setListener(){
        compltetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changePwd declares checked digest and encoding exceptions; any exception is
                // caught here and only printed, so no message reaches the user.
                try {
                    changePwd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void changePwd() throws NoSuchAlgorithmException,
            UnsupportedEncodingException{
        // Both entries are trimmed before the checks, so a field of only spaces counts as empty.
        final String pwd = pwdET.getText().toString().trim();
        final String againpwd = pwdAgainET.getText().toString().trim();

        if(Util.isEmpty(pwd)){
            Util.showToast(NewPasswordActivity.this , "请输入新密码");
            return;
        }
        if(Util.isEmpty(againpwd)){
            Util.showToast(NewPasswordActivity.this , "请再次输入密码");
            return;
        }
        // Compared after trimming, so "abc" and " abc " count as the same password.
        if(!pwd.equals(againpwd)){
            Util.showToast(NewPasswordActivity.this , "两次输入的密码不一样，请重新输入");
            return;
        }

        // The branch depends only on whether fromActivity is empty; its content is never compared.
        if(Util.isEmpty(fromActivity)){
            HttpUserServerSdk.forgetPwdNewPwd(NewPasswordActivity.this, account, pwd,  new ActionListener<String>() {
                @Override
                public void OK(String obj) {
                    Util.showToast(NewPasswordActivity.this , "密码设置成功,请登录");
                    Intent intent = new Intent();
                    // The password goes under "data" and the account under "account", the keys
                    // LoginActivity.onParseIntent reads. The "from" extra holds this class's
                    // simple name, but LoginActivity only checks that it exists.
                    intent.putExtra("data", pwd);
                    intent.putExtra("account", account );
                    intent.putExtra("from" , NewPasswordActivity.class.getSimpleName());
                    LoginActivity.start(NewPasswordActivity.this , intent);
                    // Finishing after the start leaves the reused login screen on top.
                    NewPasswordActivity.this.finish();
                }

                @Override
                public void ERROR(int code, String message) {
                    Util.showToast(NewPasswordActivity.this , message);
                }

                @Override
                public void HTTPERROR(int statusCode) {
                    ;
                }
            } );
        }else{
            // The payment reset sends only the new password, not the account; on success the
            // screen just closes and nothing is passed back.
            HttpMoneyServerSdk.resetPayPassword(this, pwd, new ActionListener<String>() {
                @Override
                public void OK(String obj) {
                    Util.showToast(NewPasswordActivity.this , "支付密码重置成功");
                    NewPasswordActivity.this.finish();
                }

                @Override
                public void ERROR(int code, String message) {
                    Util.showToast(NewPasswordActivity.this , message);
                }

                @Override
                public void HTTPERROR(int statusCode) {
                    ;
                }
            });
        }
    }
}
