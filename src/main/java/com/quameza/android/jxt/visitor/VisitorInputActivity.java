/*
 * Second step of the visitor check: shows a form for the student's name and sex, the visitor's
 * name, ID card number and relation, and submits it. The form is prefilled from the SecurityInfo
 * passed in the "data" extra. onCreate reads that extra, binds the views, fills them and then
 * attaches the button handler, and each step relies on the ones before it having run. On submit
 * the fields are checked in order and sent with the security code and student ID from the
 * SecurityInfo. On success VisitorSuccesActivity opens with "from" set to this class's simple
 * name, and this screen closes.
 */
package com.quameza.android.jxt.visitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.bean.SecurityInfo;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.ui.dialog.DialogMaker;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

public class VisitorInputActivity extends ToolbarActivity {
    private EditText etChildName;
    private EditText etParentName;
    private EditText etPassCode;
    private Spinner spSexy;
    private Spinner spRelation;
    private Button btnNext;

    /**
     * Set only from the launching intent, and null when no "data" extra was given; submission is
     * refused while it is null.
     */
    private SecurityInfo securityInfo;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP makes Android reuse an instance already in the task and
     * drop the activities above it, instead of stacking a new one; any given extras are copied
     * onto the new intent.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, VisitorInputActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null){
            intent.putExtras(extras);
        }

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_visitr_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be parsed before updateView reads it, and the views must be bound before
        // updateView and setListener touch them.
        onParseIntent();
        initTitle();
        initView();
        updateView();
        setListener();
    }

    void onParseIntent(){
        securityInfo = (SecurityInfo) getIntent().getSerializableExtra("data");
    }

    void initTitle(){
        setTitle(com.base.fsr.uikit.R.string.empty);
        setToolbarTitle("访客验证");

    }


    void initView(){
        etChildName = (EditText) findViewById(R.id.visitor_input_child_name);
        etParentName = (EditText) findViewById(R.id.visitor_input_parent_name);
        etPassCode = (EditText) findViewById(R.id.visitor_input_parent_passcode);
        spSexy = (Spinner) findViewById(R.id.visitor_input_child_sexy);
        spRelation = (Spinner) findViewById(R.id.visitor_input_parent_relation);
        btnNext = (Button) findViewById(R.id.btn_next);
    }

    void updateView(){
        if (securityInfo != null){
            // A student name or sex supplied by the server is shown and locked so the visitor
            // can't change it; an empty value leaves that field editable.
            if (Util.isNotEmpty(securityInfo.getStudentName())){
                etChildName.setText(securityInfo.getStudentName());
                etChildName.setEnabled(false);
            }

            if (Util.isNotEmpty(securityInfo.getStudentSex())){
                // The value "m" selects position 0, and any other non-empty value selects position
                // 1; the click handler maps back the same way, so the spinner must keep male as
                // its first entry.
                spSexy.setSelection("m".equals(securityInfo.getStudentSex()) ? 0 : 1);
                spSexy.setEnabled(false);
            }

            etParentName.setText(securityInfo.getParentName());
            etPassCode.setText(securityInfo.getParentIdCardNo());
        }
    }

    void setListener(){
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String childname = etChildName.getText().toString();
                final String parentName = etParentName.getText().toString();
                final String passcode = etPassCode.getText().toString();
                final String sexy = (spSexy.getSelectedItemPosition() == 0) ? "m" : "f";
                // The relation is sent as the raw spinner index, so reordering the spinner's
                // entries changes the value the server receives.
                final int relation = spRelation.getSelectedItemPosition();

                // Checks stop at the first empty field with a prompt toast; securityInfo is
                // checked last, so an empty field is reported before missing verification data.
                if (Util.isEmpty(childname)){
                    Util.showToast(VisitorInputActivity.this, "请输入学生姓名");
                    return;
                }

                if (Util.isEmpty(parentName)){
                    Util.showToast(VisitorInputActivity.this, "请输入您的姓名");
                    return;
                }

                if (Util.isEmpty(passcode)){
                    Util.showToast(VisitorInputActivity.this, "请输入您的身份证号");
                    return;
                }

                if (securityInfo == null){
                    Util.showToast(VisitorInputActivity.this, "验证信息缺失，请重新验证");
                    return;
                }

                // Each of the three callbacks dismisses this dialog; HTTPERROR only dismisses it
                // and shows no message.
                DialogMaker.showProgressDialog(VisitorInputActivity.this, getString(com.base.fsr.uikit.R.string.empty));
                HttpUserServerSdk.verifyDataInput(VisitorInputActivity.this,
                        childname, sexy, parentName, passcode, relation,
                        securityInfo.getSecurityCode(), securityInfo.getStudentId(), new ActionListener<String>() {
                            @Override
                            public void OK(String obj) {
                                DialogMaker.dismissProgressDialog();

                                Intent intent = new Intent();
                                // VisitorSuccesActivity compares "from" with
                                // "VisitorVerifiActivity", so this name makes it show the
                                // completion layout with a closing button. No "data" is added, so
                                // that screen's student details stay empty.
                                intent.putExtra("from", VisitorInputActivity.class.getSimpleName());
                                VisitorSuccesActivity.start(VisitorInputActivity.this, intent);

                                finish();
                            }

                            @Override
                            public void ERROR(int code, String message) {
                                DialogMaker.dismissProgressDialog();
                                Util.showToast(VisitorInputActivity.this, message);
                            }


                            @Override
                            public void HTTPERROR(int statusCode) {
                                DialogMaker.dismissProgressDialog();
                            }
                        });
            }
        });
    }

}
