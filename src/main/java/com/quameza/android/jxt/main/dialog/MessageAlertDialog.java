/*
 * Centered message dialog with a title, message, ok, cancel and extra buttons, and a progress bar.
 * Instances come from createNormalDialog, which inflates the view right away, so chained setters
 * can run before show. Every button goes through onClick to its listener, which receives this
 * dialog. All three listeners start as one shared listener that only dismisses. show hides the
 * message area when setMessage was never called.
 */
package com.quameza.android.jxt.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;

public class MessageAlertDialog extends CustomAlertDialog implements View.OnClickListener {

    private TextView mTitleView;
    private TextView mSureView;
    private TextView mCancelView;
    private TextView mExtraView;
    private TextView mMessageView;
    private View mDivLeft;
    private View mDivRight;
    private View vDivider;
    private ProgressBar vProgressBar;
    private CharSequence message;

    /**
     * Receives the clicked view and this dialog, so a handler can dismiss or update it.
     */
    public interface OnClickListener {
	void onClick(View v, Dialog dlg);
    }

    private MessageAlertDialog(Context context) {
	super(context, R.style.no_title_dialog, Gravity.CENTER);
	// Inflating here, before onCreate, gives the setters real views right after construction; the
	// base class attaches customView on the first show.
	init(context);
    }

    public static MessageAlertDialog createNormalDialog(Context context) {
	MessageAlertDialog d = new MessageAlertDialog(context);
	return d;
    }

    private void init(Context context) {
	customView = LayoutInflater.from(context).inflate(R.layout.message_dialog, null, false);

	vDivider = customView.findViewById(R.id.dialog_title_divider);

	mSureView = (TextView) customView.findViewById(R.id.dialog_ok);
	mExtraView = (TextView) customView.findViewById(R.id.dialog_extra);
	mCancelView = (TextView) customView.findViewById(R.id.dialog_cancel);
	mMessageView = (TextView) customView.findViewById(R.id.dialog_message);
	mTitleView = (TextView) customView.findViewById(R.id.dialog_title);

	mDivLeft = customView.findViewById(R.id.dialog_extra_left);
	mDivRight = customView.findViewById(R.id.dialog_extra_right);

	vProgressBar = (ProgressBar) customView.findViewById(R.id.dialog_progress);
	mSureView.setOnClickListener(this);
	mCancelView.setOnClickListener(this);
	mExtraView.setOnClickListener(this);
    }

    public MessageAlertDialog setTitleText(CharSequence message) {
	mTitleView.setText(message);
	return this;
    }

    /**
     * The title and its divider are shown or hidden together.
     */
    public void setTitleVisiable(boolean visiable) {
	if (visiable) {
	    mTitleView.setVisibility(View.VISIBLE);
	    vDivider.setVisibility(View.VISIBLE);
	} else {
	    mTitleView.setVisibility(View.GONE);
	    vDivider.setVisibility(View.GONE);
	}
    }

    public MessageAlertDialog setMessage(CharSequence message) {
	// The message is kept so show can tell whether any message was given.
	mMessageView.setText(this.message = message);
	return this;
    }

    public MessageAlertDialog setMessageTextGravity(int gravity) {
	mMessageView.setGravity(gravity);
	return this;
    }

    /**
     * The ok button is enabled only when progress reaches max; for example, 40 of 100 disables it
     * and 100 of 100 enables it.
     */
    public MessageAlertDialog setProgressBar(int progress, int max) {
	vProgressBar.setVisibility(View.VISIBLE);
	vProgressBar.setProgress(progress);
	vProgressBar.setMax(max);
	if (progress >= max) {
	    mSureView.setEnabled(true);
	} else {
	    mSureView.setEnabled(false);
	}
	return this;
    }

    public MessageAlertDialog setOkayText(CharSequence sure) {
	mSureView.setText(sure);
	return this;
    }

    public MessageAlertDialog setCancelText(CharSequence cancel) {
	mCancelView.setText(cancel);
	return this;
    }

    /**
     * Default action that only dismisses. The ok and extra fields are declared later and
     * initialized from this one, so they also dismiss until they are replaced.
     */
    private OnClickListener mOnCancelClickListener = new OnClickListener() {

	@Override
	public void onClick(View v, Dialog dlg) {
	    dlg.dismiss();
	}
    };

    public MessageAlertDialog setOnOkClickListener(OnClickListener l) {
	mOnOkClickListener = l;
	return this;
    }

    /**
     * Keeps the original dismissing listener, so a later setOnCancelClickListener does not change
     * what ok does.
     */
    private OnClickListener mOnOkClickListener = mOnCancelClickListener;

    public MessageAlertDialog setOnCancelClickListener(OnClickListener l) {
	mOnCancelClickListener = l;
	return this;
    }

    public MessageAlertDialog setOnExtraClickListener(OnClickListener l) {
	mOnExtraClickListener = l;
	return this;
    }

    /**
     * Makes the extra button and its left divider visible; nothing in this class hides them again.
     */
    public MessageAlertDialog setExtraText(String text) {
	mExtraView.setText(text);
	mExtraView.setVisibility(View.VISIBLE);
	mDivLeft.setVisibility(View.VISIBLE);
	return this;
    }

    private OnClickListener mOnExtraClickListener = mOnCancelClickListener;

    @Override
    public void onClick(View v) {
	// Only the three buttons registered in init use this listener.
	switch (v.getId()) {
	case R.id.dialog_ok:
	    mOnOkClickListener.onClick(v, this);
	    break;
	case R.id.dialog_cancel:
	    mOnCancelClickListener.onClick(v, this);
	    break;
	case R.id.dialog_extra:
	    mOnExtraClickListener.onClick(v, this);
	    break;
	default:
	    break;
	}
    }

    @Override
    public void show() {
	// Only a null message hides the area; any value passed to setMessage keeps it visible.
	if (message == null) {
	    mMessageView.setVisibility(View.GONE);
	}
	super.show();
    }

    /**
     * Hides the cancel button together with its right divider.
     */
    public MessageAlertDialog disableCancelButton() {
	mCancelView.setVisibility(View.GONE);
	mDivRight.setVisibility(View.GONE);
	return this;
    }

}
