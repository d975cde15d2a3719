/*
 * Shows one contact's profile screen. The account id arrives as the "account" string extra and is
 * parsed to a long. That long is used to read the local Contact row and to ask the server for
 * extra profile lines. The views are then filled from that row and from ContactCache, and when the
 * server reply arrives ExtInfoActionListener appends its lines to containLay. onCreate must call
 * onParseIntent before findViews, because findViews reads the contact and receiverid fields that
 * parsing sets. Taps open a chat screen, a full-size avatar viewer or a phone call.
 */
package com.quameza.android.jxt.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.UserExtInfo;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.RoundPicassoTransformation;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.common.util.sys.ScreenUtil;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.util.SexEnum;
import com.netease.nim.demo.common.ui.imageview.HeadImageView;
import com.netease.nim.demo.session.activity.P2PMessageActivity;
import com.squareup.picasso.Picasso;

import db.ContactDao;
import db.bean.Contact;

public class ContactDetailActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Raw id string from the "account" extra; it must be numeric, because onParseIntent and the
     * call button pass it to Long.parseLong, which throws NumberFormatException on null or
     * non-numeric text.
     */
    private String receiverid;

    private HeadImageView head;
    private TextView name, sex, statusTV, callTV, hasLoginTV, tvSexProp;
    /**
     * Null when ContactDao has no row, in which case the name, sex, phone and avatar views keep
     * their layout defaults.
     */
    private Contact contact;
    private LinearLayout containLay;

    private Button send, callBtn;


    public static void start(Context context, String contactid) {
        start(context, contactid, null);
    }

    public static void start(Context context, String contactid, Intent extras) {
        start(context, contactid, extras, false);
    }

    /**
     * The id travels as the "account" extra that onParseIntent reads; extras are merged
     * afterwards, so an "account" key inside extras would replace it. FLAG_ACTIVITY_SINGLE_TOP
     * keeps a launch from stacking a second copy when this screen is already on top.
     */
    public static void start(Context context, String contactid, Intent extras, boolean clearTop) {
        Intent intent = new Intent();
        intent.putExtra("account", contactid);
        intent.setClass(context, ContactDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (clearTop) {
            // 设置该标记位后，如果Task栈中有该类Activity那么启动该类Activity则将该类Activity之上的Activity都finish掉，并把该Activity置于栈顶
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_contact_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        // Must come before findViews, which reads the contact and receiverid that parsing fills
        // in.
        onParseIntent();
        initTitle();
        findViews();
    }


    void initTitle() {
        setTitle(com.base.fsr.uikit.R.string.empty);
        setToolbarTitle(getString(R.string.contact_detail_title));
    }

    void findViews() {
        containLay = (LinearLayout) findViewById(R.id.contact_detail_contain_lay);

        head = (HeadImageView) findViewById(R.id.contact_detail_head);
        name = (TextView) findViewById(R.id.contact_detail_name);
        tvSexProp = (TextView) findViewById(R.id.contact_detail_sex_prop);
        sex = (TextView) findViewById(R.id.contact_detail_sex);
        send = (Button) findViewById(R.id.contact_detail_send);
        statusTV = (TextView) findViewById(R.id.contact_detail_status);
        callTV = (TextView) findViewById(R.id.contact_detail_call_text);
        callBtn = (Button) findViewById(R.id.contact_detail_call_btn);
        hasLoginTV = (TextView) findViewById(R.id.contact_detail_haslogin);

        //设置头像
        int resId = R.drawable.head_icon_5;
        if (contact != null && SexEnum.FEMALE.getValue().equalsIgnoreCase(contact.getSex())) {
            resId = R.drawable.head_icon_1;
        }
        if (contact == null) {
            // No local contact row: the layout's default avatar stays.
        } else if (Util.isEmpty(contact.getIcon())) {
            head.loadBuddyHeadImage(contact.getContact_id());
        } else {
            Picasso.with(this)
                    .load(contact.getIcon())
                    .error(resId)
                    .placeholder(resId)
                    .transform(new RoundPicassoTransformation())
                    .into(head);
        }
        // A ContactCache user type of 1 is the teacher case; any other value, or a missing
        // contact, gets the parent wording for the status label and the sex caption.
        if (contact != null && ContactCache.getUserType(contact.getContact_id()) == 1) {
            //老师
            statusTV.setText(getString(R.string.contact_detail_class));
            tvSexProp.setText("教师性别");
        } else {
            statusTV.setText(getString(R.string.contact_detail_status));
            tvSexProp.setText("家长性别");
        }
        // When the viewed id equals the logged-in user's id, the name reads "我" and the activation
        // hint and send button are hidden. The contact block below overwrites this name whenever a
        // local row exists.
        if (Util.isNotEmpty(receiverid) && receiverid.equals(String.valueOf(EwxCache.getUserId()))) {
            name.setText("我");
            hasLoginTV.setVisibility(View.GONE);
            send.setVisibility(View.GONE);
        }

        send.setOnClickListener(this);
        callBtn.setOnClickListener(this);
        head.setOnClickListener(this);

        if (contact != null) {
            // Only the exact string "y" counts as activated; null or any other value shows the
            // reminder text.
            if ("y".equals(contact.getHasLogin())) {
                hasLoginTV.setText("该用户已经激活app，您可以和TA免费聊天");
            } else {
                hasLoginTV.setText("该用户还未激活app，快提醒他一起免费聊天吧~");
            }
            name.setText(ContactCache.getUserRealNameRemarkName(contact.getContact_id(), contact.getName()));
            // Any sex value that is not female, including null, is shown as "男".
            sex.setText(SexEnum.FEMALE.getValue().equalsIgnoreCase(contact.getSex()) ? "女" : "男");
            callTV.setText(ContactCache.getPhone(contact.getContact_id()));
        }

    }

    protected void onParseIntent() {
        receiverid = getIntent().getStringExtra("account");
        // Looks up the row belonging to the logged-in user, with 0L as the second key and the
        // parsed id as the third; a non-numeric extra throws here before any view is set up.
        contact = ContactDao.getInstance(ContactDetailActivity.this).getContact(EwxCache.getUserId(), 0L, Long.parseLong(receiverid));
        // ExtInfoActionListener handles only success, so a failed query leaves containLay with
        // just its layout content.
        HttpUserServerSdk.qryUserExtInfo(this, Long.parseLong(receiverid), new ExtInfoActionListener());
    }


    /**
     * An inner class, so OK can reach the activity's containLay; ERROR and HTTPERROR are empty, so
     * failures show nothing.
     */
    class ExtInfoActionListener implements ActionListener<UserExtInfo> {
        @Override
        public void OK(UserExtInfo obj) {
            addTextViewToLlay(obj);
        }

        @Override
        public void ERROR(int code, String message) {

        }

        @Override
        public void HTTPERROR(int statusCode) {

        }
    }

    /**
     * Inflates one contact_detail_text TextView per extra-info string and adds it to containLay. A
     * single entry gets a fixed 48dp height. With several entries, each gets a 36dp minimum height
     * and can grow for longer text. An empty list takes the loop branch and adds nothing. Because
     * the parent passed to inflate is null, the root layout parameters in the XML are not applied.
     */
    void addTextViewToLlay(UserExtInfo info) {
        TextView textView = null;
        if (info.getUserExtInfos().size() == 1) {
            textView = (TextView) LayoutInflater.from(this).inflate(R.layout.contact_detail_text, null);
            textView.setText(info.getUserExtInfos().get(0));
            textView.setHeight(ScreenUtil.dip2px(48f));
            textView.setTextColor(getResources().getColor(R.color.color_text_aaaaaa));
            containLay.addView(textView);
        } else {
            for (String str : info.getUserExtInfos()) {
                textView = (TextView) LayoutInflater.from(this).inflate(R.layout.contact_detail_text, null);
                textView.setText(str);
                textView.setMinHeight(ScreenUtil.dip2px(36f));
                textView.setTextColor(getResources().getColor(R.color.color_text_aaaaaa));
                containLay.addView(textView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_detail_send:
                // Opens the one-to-one chat for this id with an empty extras intent.
                P2PMessageActivity.start(this, receiverid, new Intent());
                break;
            case R.id.contact_detail_head:
                // The viewer needs the full Contact row as its extra, so without a local row the
                // tap does nothing.
                if (contact != null) {
                    WatchHeadImageActivity.start(this, contact);
                }
                break;
            case R.id.contact_detail_call_btn:
                // The number is read again from ContactCache by id rather than taken from callTV.
                // ACTION_CALL places the call directly instead of opening the dialer, and it
                // requires the CALL_PHONE permission.
                String number = ContactCache.getPhone(Long.parseLong(receiverid));
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                startActivity(intent);
                break;
        }
    }
}
