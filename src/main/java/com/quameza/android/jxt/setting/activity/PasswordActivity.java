/*
 * Changes either the login password or the pay password, chosen by whether the starting intent
 * carries a "from" extra. The same choice sets the toolbar title and the hint text in initTitle
 * and findViews, and picks the request in clickChange. A click on the submit view runs the local
 * checks in a fixed order; the first failing check shows a toast and stops, and only input that
 * passes every check is sent. On success the screen shows a toast and closes; on any failure it
 * shows a toast and stays open for another try.
 */
package com.quameza.android.jxt.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

/**
 * @Description: 个人密码修改界面
 */
public class PasswordActivity extends ToolbarActivity implements View.OnClickListener
{
    private EditText oldPwdET;
    private EditText newPwdET;
    private EditText verifyPwdET;
    private TextView submitTV;
    private TextView propTV;

    /**
     * Stays an empty string unless the intent has a "from" extra. Any non-empty value switches the
     * screen to pay-password mode.
     */
    private String   fromActivity = "";
    
    public static void start(Context context)
    {
        start(context, null);
    }
    
    /**
     * The flags reuse an existing instance of this screen in the task instead of stacking a new
     * one; extras, when given, are copied onto the new intent.
     */
    public static void start(Context context, Intent extras)
    {
        Intent intent = new Intent();
        intent.setClass(context, PasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(extras != null)
        {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        if(getIntent().hasExtra("from"))
        {
            fromActivity = getIntent().getStringExtra("from");
        }
        initTitle();
        findViews();
    }
    
    void initTitle()
    {
        if(Util.isEmpty(fromActivity))
        {
            // Both branches clear the activity title in the same way, so only the toolbar title
            // differs between the two modes.
            setTitle(getString(com.base.fsr.uikit.R.string.empty));
            setToolbarTitle(getString(R.string.set_change_pwd));
        }
        else
        {
            setTitle(getString(com.base.fsr.uikit.R.string.empty));
            setToolbarTitle("重置支付密码");
        }
    }

    void findViews()
    {
        oldPwdET = (EditText) findViewById(R.id.setting_change_pwd_old_et);
        newPwdET = (EditText) findViewById(R.id.setting_change_pwd_new_et);
        verifyPwdET = (EditText) findViewById(R.id.setting_change_pwd_verify_et);
        submitTV = (TextView) findViewById(R.id.setting_change_pwd_submit_tv);
        propTV = (TextView) findViewById(R.id.passsword_prop);
        submitTV.setOnClickListener(this);
        if(Util.isEmpty(fromActivity))
        {
            propTV.setText(getString(R.string.pwd_prop));
        }
        else
        {
            propTV.setText(getString(R.string.paypwd_prop));
        }
    }

    private void clear()
    {
        oldPwdET.setText("");
        newPwdET.setText("");
        verifyPwdET.setText("");
    }

    @Override
    protected void onDestroy()
    {
        // The three fields are cleared before the activity is destroyed.
        clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.setting_change_pwd_submit_tv:// 保存密码
                clickChange();
                break;
            default:
                break;
        }
    }

    void clickChange()
    {
        // Each value is trimmed first, so input with only spaces counts as empty, and spaces
        // around a password are dropped before the length check and before sending.
        String oldPwd = oldPwdET.getText().toString().trim();
        String newPwd = newPwdET.getText().toString().trim();
        String verifyPwd = verifyPwdET.getText().toString().trim();
        if (Util.isEmpty(oldPwd))
        {
            Util.showToast(this, R.string.set_old_pwd);
        } 
        else if(Util.isEmpty(newPwd))
        {
            Util.showToast(this, R.string.set_new_pwd);
        }
        else if(Util.isEmpty(verifyPwd))
        {
            Util.showToast(this, R.string.set_verify_pwd);
        }
        else if(Util.NUllToString(newPwd).length() < 6 || Util.NUllToString(newPwd).length() > 16)
        {
            Util.showToast(this, "密码是6-16位哦");
        }
        else if(!newPwd.equals(verifyPwd))
        {
            Util.showToast(this, "确认密码不正确");
        }
        else if(Util.isEmpty(fromActivity))
        {
            HttpUserServerSdk.updatePwd(PasswordActivity.this, oldPwd, newPwd,
                    new PasswordAction());
        }
        else
        {
            clickChangePayPwd(oldPwd, newPwd);
        }
    }
    
    /**
     * @功能描述: 重置支付密码
     */
    void clickChangePayPwd(String oldPwd, String newPwd)
    {
        // The pay password request goes through HttpMoneyServerSdk. Only OK closes the screen;
        // ERROR and HTTPERROR show the same retry toast.
        HttpMoneyServerSdk.updatePayPassword(this, oldPwd, newPwd, new ActionListener<String>()
        {

            /*
             * @see com.android.http.sdk.base.callback.ActionListener#OK(java.lang.Object)
             */
            @Override
            public void OK(String obj)
            {
                Util.showToast(PasswordActivity.this, "修改支付密码成功");
                finish();
            }

            /*
             * @see com.android.http.sdk.base.callback.ActionListener#ERROR(int,
             *      java.lang.String)
             */
            @Override
            public void ERROR(int code, String message)
            {
                Util.showToast(PasswordActivity.this, "修改支付密码失败，请重试");
            }

            /*
             * @see com.android.http.sdk.base.callback.ActionListener#HTTPERROR(int)
             */
            @Override
            public void HTTPERROR(int statusCode)
            {
                Util.showToast(PasswordActivity.this, "修改支付密码失败，请重试");
            }
        });
    }

    /**
     * @Description: 请求修改密码监听
     */
    class PasswordAction implements ActionListener
    {

        /*
         * @see com.android.http.sdk.base.callback.ActionListener#OK(java.lang.Object)
         */
        @Override
        public void OK(Object obj)
        {
            Util.showToast(PasswordActivity.this, "修改密码成功");
            finish();
        }

        /*
         * @see com.android.http.sdk.base.callback.ActionListener#ERROR(int,
         *      java.lang.String)
         */
        @Override
        public void ERROR(int code, String message)
        {
            Util.showToast(PasswordActivity.this, "修改密码失败，请重试");
        }

        /*
         * @see com.android.http.sdk.base.callback.ActionListener#HTTPERROR(int)
         */
        @Override
        public void HTTPERROR(int statusCode)
        {
            Util.showToast(PasswordActivity.this, "修改密码失败，请重试");
        }

    }

}
