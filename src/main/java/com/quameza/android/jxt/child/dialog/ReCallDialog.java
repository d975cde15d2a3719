/*
 * Dialog that lists up to four call-back numbers from a FamiliarityPhone, each a tappable row with
 * its own divider, plus Cancel. findViews hides rows whose number is empty and fills the rest. One
 * shared click listener sends a tapped number to InputDialogListener.clickOk, or calls clickCancel
 * for Cancel, and closes the dialog first in both cases.
 */
package com.quameza.android.jxt.child.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.http.sdk.bean.FamiliarityPhone;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

/**
 * 选择回拨号码的对话框
 */
public class ReCallDialog extends Dialog {


    private Context context;
    private FamiliarityPhone phones;
    private TextView phone1TV;
    private View view1;
    private TextView phone2TV;
    private View view2;
    private TextView phone3TV;
    private View view3;
    private TextView phone4TV;
    private View view4;
    protected View tvCancel;
    InputDialogListener listener;

    public ReCallDialog(Context context, FamiliarityPhone phones, InputDialogListener listener) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.listener = listener;
        this.phones = phones;
        setCanceledOnTouchOutside(true);
        // phones must be set before findViews, which reads all four numbers; a null phones fails
        // there.
        findViews();
        setListeners();
    }

    void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.watch_recall_dialog, null);
        phone1TV = (TextView) view.findViewById(R.id.recall_dialog_phone1);
        view1 = view.findViewById(R.id.recall_dialog_view1);
        phone2TV = (TextView) view.findViewById(R.id.recall_dialog_phone2);
        view2 = view.findViewById(R.id.recall_dialog_view2);
        phone3TV = (TextView) view.findViewById(R.id.recall_dialog_phone3);
        view3 = view.findViewById(R.id.recall_dialog_view3);
        phone4TV = (TextView) view.findViewById(R.id.recall_dialog_phone4);
        view4 = view.findViewById(R.id.recall_dialog_view4);
        tvCancel = view.findViewById(R.id.recall_dialog_cancel);

        // An empty number hides both the row and its divider; for example, with only phone2 empty,
        // rows 1, 3 and 4 show while row 2 and view2 are gone.
        if (Util.isEmpty(phones.getPhone1())) {
            phone1TV.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly so the row appears whatever the layout's default
            // visibility is.
            phone1TV.setVisibility(View.VISIBLE);
            phone1TV.setText(phones.getPhone1());
        }

        if (Util.isEmpty(phones.getPhone2())) {
            phone2TV.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        } else {
            phone2TV.setVisibility(View.VISIBLE);
            phone2TV.setText(phones.getPhone2());
        }

        if (Util.isEmpty(phones.getPhone3())) {
            phone3TV.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        } else {
            phone3TV.setVisibility(View.VISIBLE);
            phone3TV.setText(phones.getPhone3());
        }

        if (Util.isEmpty(phones.getPhone4())) {
            phone4TV.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
        } else {
            phone4TV.setVisibility(View.VISIBLE);
            phone4TV.setText(phones.getPhone4());
        }

        setContentView(view);
    }

    void setListeners() {
        // Hidden rows get the listener too, but GONE views cannot be tapped, so only the numbers
        // on display reach clickOk.
        phone1TV.setOnClickListener(l);
        phone2TV.setOnClickListener(l);
        phone3TV.setOnClickListener(l);
        phone4TV.setOnClickListener(l);
        tvCancel.setOnClickListener(l);
    }

    /**
     * This field initializer runs before the constructor body, so l is already set when
     * setListeners attaches it.
     */
    View.OnClickListener l = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.recall_dialog_phone1:
                case R.id.recall_dialog_phone2:
                case R.id.recall_dialog_phone3:
                case R.id.recall_dialog_phone4:
                    // All four number rows take the same path, because the tapped view itself
                    // carries the number and no index is needed.
                    clickOk(v);
                    break;
                case R.id.recall_dialog_cancel:
                    clickCancel(v);
                    break;
            }
        }
    };

    /**
     * 确定键
     *
     * @param v 被点击的控件
     */
    protected void clickOk(View v) {
        dismiss();
        // Reads and trims the number from the tapped TextView, so v must be one of the phone rows;
        // for example, " 12345 " is passed on as "12345".
        String str = ((TextView) v).getText().toString().trim();
        listener.clickOk(str);
    }

    /**
     * 取消键
     *
     * @param v 被点击的控件
     */
    protected void clickCancel(View v) {
        dismiss();
        listener.clickCancel();
    }

}
