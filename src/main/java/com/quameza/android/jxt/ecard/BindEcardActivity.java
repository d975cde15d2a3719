/*
 * Binds a school e-card to a student from an entered student code. The ECardInfo passed in the
 * "ecardinfo" extra supplies the student id. A click on the confirm button first looks up the card
 * for the entered code and shows a BindSureDialog with the found student's name. Only after a
 * choice in that dialog does bind send the student id, code and card number, and each server reply
 * or failure is shown as a toast.
 */
package com.quameza.android.jxt.ecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.bean.ECardInfo;
import com.android.http.sdk.face.userServer.bean.ECardStu;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.dialog.BindSureDialog;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

public class BindEcardActivity extends ToolbarActivity {
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already in the task is reused: the activities
     * above it are finished and it receives the new intent instead of a new instance being
     * created; extras are copied in only when non-null.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, BindEcardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (null != extras)
            intent.putExtras(extras);
        context.startActivity(intent);
    }

    private ECardInfo eCardInfo;
    private EditText etStudentCode;
    private Button btnSure;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ecard_bind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        setToolbarTitle("绑定一卡通");

        // Null when the caller gives no "ecardinfo" extra; the click handler and bind then return
        // without sending any request.
        eCardInfo = (ECardInfo) getIntent().getSerializableExtra("ecardinfo");

        etStudentCode = (EditText) findViewById(R.id.ecard_bind_et);
        btnSure = (Button) findViewById(R.id.ecard_bind_btn);
        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The code is trimmed first, so input of only spaces counts as empty and shows the
                // prompt toast.
                final String studentCode = etStudentCode.getText().toString().trim();
                if (Util.isEmpty(studentCode)) {
                    Util.showToast(BindEcardActivity.this, "请输入学号");
                    return;
                }
                if (eCardInfo == null) {
                    return;
                }
                //查询学生校卡信息
                HttpUserServerSdk.qryECardByStudentCode(BindEcardActivity.this, studentCode, new ActionListener<ECardStu>() {
                    @Override
                    public void OK(final ECardStu obj) {
                        //弹出确认与否的对话框
                        new BindSureDialog(BindEcardActivity.this, obj.getName(), new BindSureDialog.BindListener() {

                            @Override
                            public void onSelect(int witch) {
                                // bind runs for whatever value the dialog passes to onSelect, and
                                // the card number comes from the lookup result, not from user
                                // input.
                                bind(studentCode, obj.getEcardNo());
                            }
                        }).show();
                    }

                    @Override
                    public void ERROR(int code, String why) {
                        Util.showToast(BindEcardActivity.this, why);
                    }

                    @Override
                    public void HTTPERROR(int code) {
                        Util.showToast(BindEcardActivity.this, "服务器错误");
                    }
                });
            }
        });
    }

    /**
     * Sends the bind request with the student id from the extra; success only shows a toast and
     * the screen stays open.
     */
    void bind(String studentCode, String cardNo) {
        if (eCardInfo == null) {
            return;
        }
        HttpUserServerSdk.bindECardByStudentCode(this, eCardInfo.getStudentId(), studentCode, cardNo, new ActionListener<String>() {
            @Override
            public void OK(String obj) {
                Util.showToast(BindEcardActivity.this, "绑定成功");
            }

            @Override
            public void ERROR(int code, String why) {
                Util.showToast(BindEcardActivity.this, why);
            }

            @Override
            public void HTTPERROR(int code) {
                Util.showToast(BindEcardActivity.this, "服务器错误");
            }
        });
    }
}
