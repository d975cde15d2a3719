/*
 * Screen that loads and edits the four family phone numbers stored for a child's watch. The
 * ChildInfo passed under the bind_watch extra drives everything: onCreate reads it, binds the four
 * EditTexts, then queries the server and fills the fields when the reply arrives. Saving is
 * triggered from the toolbar menu and sends the trimmed field texts back for the same watch id
 * while a progress dialog is shown. Without that extra, the screen shows its layout fields and
 * neither loads nor saves.
 */
package com.quameza.android.jxt.child.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.android.http.sdk.HttpChildWatchServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.FamiliarityPhone;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.child.dialog.ProgressDialogUtil;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

/**
 * 设置亲人号码
 *
 */
public class FamilyNumberActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Set only from the intent; when it is null, both the initial query and saving are skipped.
     */
    private ChildInfo myChild;
    private EditText familyNumber1ET, familyNumber2ET, familyNumber3ET, familyNumber4ET;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance at the top of the task instead of
     * stacking a second copy. The extras must carry the ChildInfo under bind_watch for the screen
     * to load or save anything.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyNumberActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_family_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        setToolbarTitle("亲情号码");
        // The order matters: the child must be parsed and the EditTexts bound before requestDate,
        // because its callback writes into those fields.
        onParseIntent();
        initView();
        requestDate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The save item comes from child_watch_family_menu, the same menu GuardEditActivity
            // inflates for its own save action.
            case R.id.action_child_save:
                saveFamily();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.child_watch_family_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    void onParseIntent() {
        myChild = (ChildInfo) getIntent().getSerializableExtra("bind_watch");
    }

    void requestDate() {
        if (myChild != null) {
            // On failure the fields keep their layout defaults and the error is shown.
            HttpChildWatchServerSdk.qryFamiliarityPhone(this, myChild.getWatchId(),
                    new ActionListener<FamiliarityPhone>() {
                        @Override
                        public void OK(FamiliarityPhone phones) {
                            setData(phones);
                        }

                        @Override
                        public void ERROR(int code, String message) {
                            Util.showToast(FamilyNumberActivity.this, message);
                        }

                        @Override
                        public void HTTPERROR(int statusCode) {
                            Util.showToast(FamilyNumberActivity.this, "网络错误");
                        }
                    });
        }
    }

    void initView() {
        familyNumber1ET = (EditText) findViewById(R.id.family_number1_et);
        familyNumber2ET = (EditText) findViewById(R.id.family_number2_et);
        familyNumber3ET = (EditText) findViewById(R.id.family_number3_et);
        familyNumber4ET = (EditText) findViewById(R.id.family_number4_et);
    }

    void setData(FamiliarityPhone phones) {
        if (phones != null) {
            // Appending an empty string turns each getter result into text, whatever its type.
            familyNumber1ET.setText(phones.getPhone1() + "");
            familyNumber2ET.setText(phones.getPhone2() + "");
            familyNumber3ET.setText(phones.getPhone3() + "");
            familyNumber4ET.setText(phones.getPhone4() + "");
        }
    }

    void saveFamily() {
        // 未绑定手表时无法保存
        if (myChild == null) {
            return;
        }
        // The fields are trimmed but not validated, so a blank field is sent as an empty string.
        String phone1 = familyNumber1ET.getText().toString().trim();
        String phone2 = familyNumber2ET.getText().toString().trim();
        String phone3 = familyNumber3ET.getText().toString().trim();
        String phone4 = familyNumber4ET.getText().toString().trim();
        // The dialog shown here is dismissed in every callback branch. The screen stays open after
        // both success and failure, so the numbers can be edited and saved again.
        ProgressDialogUtil.showProgressDialog(this, R.string.saving);
        HttpChildWatchServerSdk.setFamiliarityPhone(this, myChild.getWatchId(), "", phone1, phone2, phone3, phone4, null,
                new ActionListener<String>() {
                    @Override
                    public void OK(String obj) {
                        ProgressDialogUtil.dismissProgressDialog();
                        Util.showToast(FamilyNumberActivity.this, "亲情号码设置成功");
                    }

                    @Override
                    public void ERROR(int code, String message) {
                        ProgressDialogUtil.dismissProgressDialog();
                        Util.showToast(FamilyNumberActivity.this, message);
                    }

                    @Override
                    public void HTTPERROR(int statusCode) {
                        ProgressDialogUtil.dismissProgressDialog();
                        Util.showToast(FamilyNumberActivity.this, "网络错误");
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

}
