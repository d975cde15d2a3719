/*
 * Shows one group-sent message passed in as "sendMsg": its send time and content straight from
 * that object, then the recipient names fetched from the server by message id. onParseIntent must
 * run before updateViews, which reads msg; without the extra, the views keep their layout contents
 * and no request is made.
 */
package com.quameza.android.jxt.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.GroupSendMsg;
import com.android.http.sdk.bean.QryGroupSendMsgDetail;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.parent.R;

import java.util.Date;

/**
 * 群发记录
 */
public class RecordsDetailActivity extends ToolbarActivity {

    private TextView sendTimeTV;
    private TextView sendObjectTV;
    private TextView contentTV;
    private GroupSendMsg msg;
    public static void start(Context context) {
        start(context, null);
    }
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, RecordsDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_group_send_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        setToolbarTitle(getString(R.string.group_send_detail_title));
        onParseIntent();
        findViews();
        updateViews();
    }

    void onParseIntent() {
        msg = (GroupSendMsg) getIntent().getSerializableExtra("sendMsg");
    }

    void findViews() {
        sendTimeTV = (TextView) findViewById(R.id.group_send_detail_time_tv);
        sendObjectTV = (TextView) findViewById(R.id.group_send_detail_contain_lay);
        contentTV = (TextView)findViewById(R.id.group_send_detail_content_tv);
    }

    void updateViews() {
        if (msg != null) {
            // Formatted with the same DateToString style 0 that the records list uses for its
            // grouping keys.
            sendTimeTV.setText(Util.DateToString(new Date(msg.getSendTime()), 0));
            contentTV.setText(msg.getContent());
            HttpCommonServerSdk.qryGroupSendMsgDetail(this, msg.getMsgId(), new DetailActionListener());
        }
    }

    /**
     * Joins recipient names by prefixing each with a comma and dropping the first: ["A","B"]
     * builds ",A,B" and shows "A,B", while an empty list shows "".
     */
    void updateObject(QryGroupSendMsgDetail obj) {
        String name = "";
        for (String str : obj.getGroupSendMsgDetails()) {
            name += ("," + str);
        }
        // 去掉开头的逗号
        sendObjectTV.setText(name.isEmpty() ? name : name.substring(1));
    }

    class DetailActionListener implements ActionListener<QryGroupSendMsgDetail> {

        @Override
        public void OK(QryGroupSendMsgDetail obj) {
            updateObject(obj);
        }

        @Override
        public void ERROR(int i, String s) {

        }

        @Override
        public void HTTPERROR(int i) {

        }
    }

}
