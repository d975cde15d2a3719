package com.quameza.android.jxt.announce.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.android.http.sdk.HttpSchoolServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Notice;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

/**
 * 公告详情: shows the notice from the "notice" extra, loads its full text, and confirms reading
 * to the server when the notice asks for it and is not confirmed yet.
 */
public class AnnounceDetailActivity extends ToolbarActivity {

    private Notice notice;
    private TextView titleTV;
    private TextView timeTV;
    private TextView contentTV;

    public static void start(Activity activity, int requestCode, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(activity, AnnounceDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_announce_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        notice = (Notice) getIntent().getSerializableExtra("notice");
        setTitle(com.base.fsr.uikit.R.string.empty);
        setToolbarTitle(getString(R.string.announce_detail));
        titleTV = (TextView) findViewById(R.id.announce_detail_title);
        timeTV = (TextView) findViewById(R.id.announce_detail_time);
        contentTV = (TextView) findViewById(R.id.announce_detail_content);
        titleTV.setText(Html.fromHtml(notice.getTitle()));
        timeTV.setText(Util.getFormatDate(notice.getCreateTime()));
        requestData();
        if ("y".equals(notice.getIsNeedConfirm()) && !"y".equals(notice.getIsConfirmed())) {
            confirm();
        }
    }

    void requestData() {
        HttpSchoolServerSdk.getNoticeInfo(this, notice.getId(), new ActionListener<Notice>() {
            @Override
            public void OK(Notice obj) {
                if (obj != null && obj.getContent() != null) {
                    contentTV.setText(Html.fromHtml(obj.getContent()));
                }
            }

            @Override
            public void ERROR(int code, String message) {
                Util.showToast(AnnounceDetailActivity.this, message);
            }

            @Override
            public void HTTPERROR(int statusCode) {
            }
        });
    }

    /**
     * 确认阅读
     */
    void confirm() {
        HttpSchoolServerSdk.confirmNotice(this, notice.getId(), new ActionListener<String>() {
            @Override
            public void OK(String obj) {
                setResult(RESULT_OK);
            }

            @Override
            public void ERROR(int code, String message) {
            }

            @Override
            public void HTTPERROR(int statusCode) {
            }
        });
    }
}
