/*
 * Result screen shown after either visitor step, with its text and layout chosen by the "from"
 * extra. When "from" equals "VisitorVerifiActivity", it shows the school, grade and class from the
 * "data" SecurityInfo and a button that forwards this activity's intent extras to
 * VisitorInputActivity. Any other value shows the completion layout and a button that only closes
 * the screen. The intent is parsed again in onNewIntent and the view refreshed in onResume, so a
 * reused instance shows the latest extras.
 */
package com.quameza.android.jxt.visitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.face.userServer.bean.SecurityInfo;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.parent.R;

public class VisitorSuccesActivity extends ToolbarActivity {
    private TextView tvStatus;
    private TextView tvProp;

    private LinearLayout lLayAuthCode;
    private LinearLayout lLayInput;
    private Button btnNext;

    private String strFrom;
    private SecurityInfo secInfo;
    /**
     * Text for tvProp, rebuilt on each parse; it is empty when no SecurityInfo is passed and is
     * set to null in onDestroy.
     */
    private StringBuffer strStudent = null;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, VisitorSuccesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null){
            intent.putExtras(extras);
        }

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_visitor_succeed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onParseIntent();
        initTitle();
        initView();
        updateView();
        setListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that onParseIntent and the button's getIntent() see the new
        // extras and not the ones the activity was created with; the onResume that follows redraws
        // the view.
        setIntent(intent);
        onParseIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateView();
    }

    void onParseIntent(){
        strFrom = getIntent().getStringExtra("from");
        secInfo = (SecurityInfo) getIntent().getSerializableExtra("data");
        if (secInfo != null){
            strStudent = new StringBuffer();
            // For school S, grade G and class C this builds three lines: the school label plus S,
            // the grade label plus G, and the class label plus C, with no trailing newline.
            strStudent.append("学校：").append(secInfo.getSchoolName()).append("\n")
                    .append("年级：").append(secInfo.getGradeName()).append("\n")
                    .append("班级：").append(secInfo.getClassName());
        } else {
            strStudent = new StringBuffer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        strStudent = null;
    }

    void initTitle(){
        setTitle(com.base.fsr.uikit.R.string.empty);
        setToolbarTitle("访客验证");
    }


    void initView(){
        tvStatus = (TextView) findViewById(R.id.visitor_status);
        lLayAuthCode = (LinearLayout) findViewById(R.id.visitor_auto_code_succeed_lay);
        lLayInput = (LinearLayout) findViewById(R.id.visitor_input_complete_lay);
        tvProp = (TextView) findViewById(R.id.visitor_prop);

        btnNext = (Button) findViewById(R.id.btn_next);
    }

    void updateView(){
        tvProp.setText(strStudent);

        // This literal must equal VisitorVerifiActivity's simple name, which that activity puts in
        // "from"; if that class were renamed, every arrival would fall into the completion branch.
        if ("VisitorVerifiActivity".equals(strFrom)){
            tvStatus.setText("输入正确!");
            lLayAuthCode.setVisibility(View.VISIBLE);
            lLayInput.setVisibility(View.GONE);

            btnNext.setText("下一步");
        }else {
            tvStatus.setText("信息录入成功");
            lLayAuthCode.setVisibility(View.GONE);
            lLayInput.setVisibility(View.VISIBLE);

            btnNext.setText("完成");
        }
    }

    void setListener(){
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("VisitorVerifiActivity".equals(strFrom)){
                    // getIntent() still carries the "data" SecurityInfo from verification, and
                    // start copies its extras, so VisitorInputActivity can prefill its form and
                    // read the security code and student ID.
                    VisitorInputActivity.start(VisitorSuccesActivity.this, getIntent());
                    finish();
                }else {
                    finish();
                }
            }
        });
    }

}
