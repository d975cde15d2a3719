/*
 * Login screen that fills the account and password fields from the last user stored by UserDao, or
 * from extras sent back after a password reset, and sends the trimmed credentials to LoginUtil.
 * onCreate loads the last user before setupAccountInputPage runs, because that method fills the
 * fields from it. The views must also be bound before setClickListener attaches this activity as
 * their listener. A successful login opens MainActivity and closes this screen. The register and
 * forgot-password links both open ForgetPasswordActivity, and an extra tells registration apart.
 */
package com.quameza.android.jxt.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.sdk.bean.Login;
import com.quameza.android.jxt.common.activity.TActivity;
import com.quameza.android.jxt.common.ui.textview.ClearableEditTextWithIcon;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.common.util.sys.NetworkUtil;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.server.LoginUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.auth.LoginInfo;

import db.UserDao;

public class LoginActivity extends TActivity implements View.OnClickListener, View.OnKeyListener {
    private ClearableEditTextWithIcon tvAccount;
    private ClearableEditTextWithIcon etPassword;
    private Button btnLogin;
    private TextView tvForget;
    private TextView tvRegist;
    /**
     * Last logged-in user, read from UserDao in onCreate; when it is null the input fields start
     * empty.
     */
    Login lastLoginUser;
    UserDao userDao;

    private AbortableFuture<LoginInfo> loginRequest;

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an existing LoginActivity in the task and closes
     * the activities above it, so extras sent to a running login screen arrive through onNewIntent
     * rather than onCreate.
     */
    public static void start(Context context, Intent extras) {
        final Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Extras are copied only when given; start(Context) passes null and so sends none.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_lay);
        userDao = UserDao.getInstance(this);
        lastLoginUser = userDao.getLastUser();
        setupAccountInputPage();
        setClickListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onParseIntent(intent);
    }

    /**
     * Acts only when a "from" extra is present, as NewPasswordActivity sends after a reset. A
     * missing "account" or "data" extra leaves that value as an empty string, which still replaces
     * whatever the field held.
     */
    void onParseIntent(Intent intent){
        String account = "";
        String pwd = "";
        if(intent.hasExtra("from")){
            if(intent.hasExtra("account"))
               account = intent.getStringExtra("account");
            if(intent.hasExtra("data")){
                pwd = intent.getStringExtra("data");
            }
            tvAccount.setText(account);
            etPassword.setText(pwd);
        }
    }

    void setupAccountInputPage(){
        tvAccount = (ClearableEditTextWithIcon) findViewById(R.id.editUserid);
        etPassword = (ClearableEditTextWithIcon) findViewById(R.id.editPassword);
        tvAccount.setIconResource(R.drawable.login_user);
        etPassword.setIconResource(R.drawable.login_lock);
        // Both fields are capped at 32 characters; setFilters replaces any filters the view
        // already had.
        tvAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        tvAccount.addTextChangedListener(watcher);
        etPassword.addTextChangedListener(watcher);
        etPassword.setOnKeyListener(this);
        btnLogin = (Button) findViewById(R.id.login_page_login_btn);
        tvForget = (TextView) findViewById(R.id.login_page_forget_tv);
        tvRegist = (TextView)findViewById(R.id.login_page_regist_tv);
        // Prefill happens only on creation; onParseIntent may overwrite these values later.
        if(lastLoginUser != null){
            tvAccount.setText(lastLoginUser.getAccount());
            etPassword.setText(lastLoginUser.getPwd());
        }
    }

    void setClickListener(){
        btnLogin.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_page_login_btn:
                doLogin();
                break;
            case R.id.login_page_regist_tv:
                doRegist();
                break;
            case R.id.login_page_forget_tv:
                doForget();
                break;
            default:
                break;
        }
    }

    void doForget(){
        ForgetPasswordActivity.start(this);
    }

    void doRegist(){
        Intent intent = new Intent();
        // The "isRegistKey" extra set to "y" is the only difference from doForget, which opens the
        // same activity without it.
        intent.putExtra("isRegistKey", "y" );
        ForgetPasswordActivity.start(this , intent );
    }

    void doLogin(){
        // The network check comes first, so nothing is validated or sent while offline.
        if (!NetworkUtil.isNetAvailable(LoginActivity.this)) {
            Util.showToast(LoginActivity.this , R.string.network_is_not_available);
            return;
        }

        // Both values are trimmed, so input of only spaces counts as empty, and surrounding spaces
        // are never sent.
        String account = tvAccount.getText().toString().trim();
        String passwd = etPassword.getText().toString().trim();
        if(TextUtils.isEmpty(account)){
            Util.showToast(LoginActivity.this , "账号不能为空");
            return;
        }
        if(TextUtils.isEmpty(passwd)){
            Util.showToast(LoginActivity.this , "密码不能为空");
            return;
        }

        // On loginOk, MainActivity is started first and then this screen is finished, which
        // removes it from the back stack.
        LoginUtil.login(this , false ,account, passwd, new LoginUtil.LoginBack() {
            @Override
            public void loginOk() {
                MainActivity.start(LoginActivity.this , null);
                LoginActivity.this.finish();
            }

            @Override
            public void loginFail() {
                ;
            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
