/*
 * Shows a bottom-anchored dialog with three comment-type buttons. A click sends the matching
 * CommentTypeEnum integer to the caller's listener and then closes the dialog. The constructor
 * inflates and wires the buttons before it sizes and places the window.
 */
package com.quameza.android.jxt.comments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.quameza.android.jxt.comments.constant.CommentTypeEnum;
import com.quameza.android.jxt.parent.R;

public class CommTypeDialog extends Dialog {

    private Context context;

    private onSelectTypeListener listener;

    private Button homeworkBtn;
    private Button scoreBtn;
    private Button normalBtn;

    public CommTypeDialog(Context context, onSelectTypeListener listener) {
        super(context, R.style.common_dialog);
        // Tapping outside does not close the dialog, so the user must pick a button or cancel
        // another way.
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.listener = listener;
        findViews();
        setListeners();
        // Fills the screen width, wraps the content height, sits at the bottom, and slides in with
        // the input-method animation.
        getWindow().setLayout(
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);

    }

    private void findViews() {
        // The layout is inflated with no parent, so its root layout attributes are ignored; the
        // window sizing in the constructor sets the real size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment_type, null);
        homeworkBtn = (Button) view.findViewById(R.id.dialog_comments_homework);
        scoreBtn = (Button) view.findViewById(R.id.dialog_comments_score);
        normalBtn = (Button) view.findViewById(R.id.dialog_comments_normal);
        setContentView(view);

    }

    private void setListeners() {
        ClickListener clickListener = new ClickListener();
        homeworkBtn.setOnClickListener(clickListener);
        scoreBtn.setOnClickListener(clickListener);
        normalBtn.setOnClickListener(clickListener);

    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Only the three buttons share this listener, so each click matches exactly one case.
            switch (v.getId()) {

                case R.id.dialog_comments_homework:
                    listener.onSelect(CommentTypeEnum.HOMEWORK.getValue());
                    break;
                case R.id.dialog_comments_score:
                    listener.onSelect(CommentTypeEnum.SCORE.getValue());
                    break;
                case R.id.dialog_comments_normal:
                    listener.onSelect(CommentTypeEnum.NORMAL.getValue());
                    break;
            }
            // The dialog is dismissed after the callback, so the listener runs while the dialog is
            // still showing.
            CommTypeDialog.this.dismiss();
        }
    }

    public interface onSelectTypeListener {

        /**
         * type is 1 for homework, 2 for score or 3 for normal.
         */
        void onSelect(int type);
    }
}
