/*
 * A dialog that shows a message with one button, uses the common_dialog style and does not close
 * on outside touches. The constructor stores its arguments, then findViews inflates dialog_prop,
 * fills in the message and sets it as content, and setListeners wires the button.
 */
package com.quameza.android.jxt.moneycenter.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;

/**
 * 提示弹窗
 */
public class PropDiaolg extends Dialog{
	
	private Context context;
	private String content;
	private TextView vTitle;
	private TextView tvText;
	private Button vCancel;
	
	private IPropCilck listener;
	
	public PropDiaolg(Context context,String content,IPropCilck listener){
		super(context, R.style.common_dialog);
		this.context = context;
		// Must be stored before findViews runs, since findViews reads it.
		this.content = content;
		this.listener = listener;
		setCanceledOnTouchOutside(false);
		findViews();
		setListeners();
	}
	
	void findViews(){
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_prop, null);
		tvText = (TextView) v.findViewById(R.id.prop_dialog_text);
		vCancel = (Button) v.findViewById(R.id.prop_dialog_cancel);
		vTitle = (TextView) v.findViewById(R.id.prop_dialog_title);
		tvText.setText(content);
		setContentView(v);
	}
	
	void setListeners(){
		
		vCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback runs before the dialog closes; the listener passed to the
				// constructor must be non-null.
				listener.OnPropClick();
				dismiss();
			}
		});
		
		
	}
	
	
	
	/**
	 * Called when the dialog's single button is pressed.
	 */
	public interface IPropCilck{
		void OnPropClick();
	}

}
