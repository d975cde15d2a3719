/*
 * Bottom sheet that reuses the sex-selection layout, relabelled as two choices: maintain the
 * student's personal data or the parent's data. Both checkmarks are hidden. The first row reports
 * SexEnum.MALE and the second SexEnum.FEMALE to the SexListener, and the dialog then dismisses
 * itself. A caller therefore reads MALE as the student choice and FEMALE as the parent choice.
 */
package com.quameza.android.jxt.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.util.SexEnum;

public class PersonalDialog extends Dialog {

	private Context context;

	private View vMale, vFemale;
	private TextView tvMale, tvFemale;
	private ImageView vMaleSelected, vFemaleSelected;

	private SexListener listener;

	public PersonalDialog(Context context, SexListener listener) {
		super(context, R.style.common_dialog);
		this.listener = listener;
		// Tapping outside the dialog closes it without calling the listener.
		setCanceledOnTouchOutside(true);
		this.context = context;
		findViews();
		setListeners();
		// The window spans the full width, wraps its height, sits at the bottom and slides like
		// the soft keyboard.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
	}

	private void findViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.personal_info_sexy, null);
		vMale = view.findViewById(R.id.male_rl);
		vFemale = view.findViewById(R.id.female_rl);
		tvMale = (TextView) view.findViewById(R.id.male);
		tvFemale = (TextView) view.findViewById(R.id.female);
		vMaleSelected = (ImageView) view.findViewById(R.id.male_selected);
		vMaleSelected.setVisibility(View.GONE);
		vFemaleSelected = (ImageView) view.findViewById(R.id.female_selected);
		vFemaleSelected.setVisibility(View.GONE);
		// Reusing the layout's male and female labels for the two choices is what ties MALE and
		// FEMALE to those options.
		tvMale.setText("维护该学生的个人资料");
		tvFemale.setText("维护该学生的家长资料");
		setContentView(view);
	}

	private void setListeners() {
		ClickListener listener = new ClickListener();
		vMale.setOnClickListener(listener);
		vFemale.setOnClickListener(listener);
	}

	/**
	 * Routes taps by view id; taps on other ids do nothing.
	 */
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
		listener.onSelect(SexEnum.MALE);
		dismiss();
	}

	void clickFemale() {
		listener.onSelect(SexEnum.FEMALE);
		dismiss();
	}

	public interface onSelectSexListener {
		public void onSelect(int sex);

	}
}
