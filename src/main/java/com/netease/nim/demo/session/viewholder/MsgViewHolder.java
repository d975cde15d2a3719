package com.netease.nim.demo.session.viewholder;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quameza.android.jxt.contact.cache.ContactDataCache;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.adapter.TViewHolder;
import com.netease.nim.demo.common.ui.imageview.HeadImageView;
import com.netease.nim.demo.session.adapter.MsgAdapter;
import com.netease.nim.demo.session.model.MsgListItem;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One message row: the time line when it shows, the sender's head and name, the message's own
 * content (drawn by the subclass), and its sending state with a retry mark when it failed.
 */
public abstract class MsgViewHolder extends TViewHolder {

    public interface ViewHolderEventListener {
        boolean onViewHolderLongClick(View clickView, View viewHolderView, MsgListItem item);

        void onResendButtonPressed(IMMessage message);

        void onRedownloadButtonPressed(IMMessage message);

        void onPictureClick(IMMessage message);

        void onHeadImageViewCilck(IMMessage message);

        void onAudioStartPlay();

        void onAudioEndPlay();
    }

    protected MsgListItem item;
    protected IMMessage message;
    protected View contentView;

    private TextView timeText;
    private LinearLayout body;
    private HeadImageView headLeft;
    private HeadImageView headRight;
    private TextView nameText;
    private ProgressBar progressBar;
    private View alertButton;

    /** The layout of the message's own content. */
    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** Tips sit in the middle of the list with no head, name or state. */
    protected boolean isMiddleItem() {
        return false;
    }

    @Override
    protected int getResId() {
        return R.layout.message_item;
    }

    @Override
    protected void inflate() {
        timeText = (TextView) view.findViewById(R.id.message_item_time);
        body = (LinearLayout) view.findViewById(R.id.message_item_body);
        headLeft = (HeadImageView) view.findViewById(R.id.message_item_portrait_left);
        headRight = (HeadImageView) view.findViewById(R.id.message_item_portrait_right);
        nameText = (TextView) view.findViewById(R.id.message_item_name);
        progressBar = (ProgressBar) view.findViewById(R.id.message_item_progress);
        alertButton = view.findViewById(R.id.message_item_alert);
        FrameLayout content = (FrameLayout) view.findViewById(R.id.message_item_content);
        contentView = LayoutInflater.from(context).inflate(getContentResId(), content, false);
        content.addView(contentView);
        inflateContentView();
    }

    @Override
    protected void refresh(Object data) {
        item = (MsgListItem) data;
        message = item.getMessage();
        setTime();
        setHeadAndName();
        setStatus();
        setListeners();
        bindContentView();
    }

    /** Draws the current item again, after its status or progress changed. */
    public void refreshCurrentItem() {
        if (item != null) {
            refresh(item);
        }
    }

    protected ViewHolderEventListener getEventListener() {
        return ((MsgAdapter) adapter).getEventListener();
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    private void setTime() {
        if (!item.needShowTime) {
            timeText.setVisibility(View.GONE);
            return;
        }
        timeText.setVisibility(View.VISIBLE);
        long time = message.getTime();
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        timeText.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time)));
    }

    private void setHeadAndName() {
        boolean middle = isMiddleItem();
        boolean in = isReceivedMessage();
        headLeft.setVisibility(!middle && in ? View.VISIBLE : View.GONE);
        headRight.setVisibility(!middle && !in ? View.VISIBLE : View.GONE);
        HeadImageView head = in ? headLeft : headRight;
        if (!middle && !TextUtils.isEmpty(message.getFromAccount())) {
            head.loadBuddyHeadImage(message.getFromAccount());
        }
        boolean showName = !middle && in && message.getSessionType() == SessionTypeEnum.Team;
        nameText.setVisibility(showName ? View.VISIBLE : View.GONE);
        if (showName) {
            nameText.setText(ContactDataCache.getInstance().getBuddyDisplayName(message.getFromAccount()));
        }
        body.setGravity(middle ? Gravity.CENTER_HORIZONTAL : in ? Gravity.LEFT : Gravity.RIGHT);
    }

    private void setStatus() {
        boolean middle = isMiddleItem();
        MsgStatusEnum status = message.getStatus();
        boolean transferring = message.getAttachStatus() == AttachStatusEnum.transferring;
        progressBar.setVisibility(!middle && (status == MsgStatusEnum.sending || transferring) ? View.VISIBLE : View.GONE);
        boolean failed = status == MsgStatusEnum.fail || message.getAttachStatus() == AttachStatusEnum.fail;
        alertButton.setVisibility(!middle && failed ? View.VISIBLE : View.GONE);
    }

    private void setListeners() {
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventListener() == null) {
                    return;
                }
                if (message.getStatus() == MsgStatusEnum.fail) {
                    getEventListener().onResendButtonPressed(message);
                } else {
                    getEventListener().onRedownloadButtonPressed(message);
                }
            }
        });
        View.OnClickListener headListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventListener() != null) {
                    getEventListener().onHeadImageViewCilck(message);
                }
            }
        };
        headLeft.setOnClickListener(headListener);
        headRight.setOnClickListener(headListener);
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return getEventListener() != null && getEventListener().onViewHolderLongClick(contentView, view, item);
            }
        });
    }
}
