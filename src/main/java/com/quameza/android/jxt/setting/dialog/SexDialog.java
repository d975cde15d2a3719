/*
 * Bottom sheet for picking male or female, with a checkmark on the value passed in. A tap moves
 * the checkmark, reports the SexEnum to the SexListener and dismisses. One instance can be shown
 * again and keeps the checkmark from the last pick.
 */
package com.quameza.android.jxt.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.util.SexEnum;

public class SexDialog extends Dialog {

	private Context context;
	private String sex;

	private View vMale, vFemale;
	private ImageView vMaleSelected, vFemaleSelected;

	private SexListener listener;

	/**
	 * sex and listener are stored before findViews, which reads sex to place the initial
	 * checkmark.
	 */
	public SexDialog(Context context, String sex, SexListener listener) {
		super(context, R.style.common_dialog);
		this.sex = sex;
		this.listener = listener;
		setCanceledOnTouchOutside(true);
		this.context = context;
		findViews();
		setListeners();
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
	}

	private void findViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.personal_info_sexy, null);
		vMale = view.findViewById(R.id.male_rl);
		vFemale = view.findViewById(R.id.female_rl);
		vMaleSelected = (ImageView) view.findViewById(R.id.male_selected);
		vFemaleSelected = (ImageView) view.findViewById(R.id.female_selected);
		// A checkmark shows only when sex equals that enum's value, so null or any other string
		// leaves both hidden.
		vMaleSelected.setVisibility(SexEnum.MALE.getValue().equals(sex) ? View.VISIBLE : View.GONE);
		vFemaleSelected.setVisibility(SexEnum.FEMALE.getValue().equals(sex) ? View.VISIBLE : View.GONE);
		setContentView(view);
	}

	private void setListeners() {
		ClickListener listener = new ClickListener();
		vMale.setOnClickListener(listener);
		vFemale.setOnClickListener(listener);
	}

	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.male_rl:
				clickMale();
				break;
			case R.id.female_rl:
				clickFemale();
				break;
			}
		}
	}

	void clickMale() {
		// The marks are swapped before the callback, so a later show() of this instance shows the
		// latest choice.
		vMaleSelected.setVisibility(View.VISIBLE);
		vFemaleSelected.setVisibility(View.GONE);
		listener.onSelect(SexEnum.MALE);
		dismiss();
	}

	void clickFemale() {
		vFemaleSelected.setVisibility(View.VISIBLE);
		vMaleSelected.setVisibility(View.GONE);
		listener.onSelect(SexEnum.FEMALE);
		dismiss();
	}

	void clickCancel() {
		dismiss();
	}

	public interface onSelectSexListener {
		public void onSelect(int sex);

	}
}
