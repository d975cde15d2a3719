/*
 * Feeds a sectioned list with one header per GradeClass and one row per ClassBean in that grade's
 * class list. The adapter keeps the list reference it was given and indexes into it on every call,
 * so counts and rows follow that list. Tapping a row passes the grade and class back through
 * ISelectListener.
 */
package com.quameza.android.jxt.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.face.userServer.bean.ClassBean;
import com.android.http.sdk.face.userServer.bean.GradeClass;
import com.quameza.android.jxt.common.ui.adapter.SectionedBaseAdapter;
import com.quameza.android.jxt.parent.R;

import java.util.List;

public class GradeClassAdapter extends SectionedBaseAdapter {
	private List<GradeClass> gradeList;
	private ISelectListener listener;

	public GradeClassAdapter(List<GradeClass> gradeInfo, ISelectListener listener) {
		gradeList = gradeInfo;
		this.listener = listener;
	}

	@Override
	public Object getItem(int section, int position) {
		// The section selects the grade and the position selects the class within that grade;
		// getCountForSection bounds it.
		return gradeList.get(section).getClassInfos().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getSectionCount() {
		return gradeList.size();
	}

	@Override
	public int getCountForSection(int section) {
		return gradeList.get(section).getClassInfos().size();

	}

	@Override
	public View getItemView(final int section, int position, View convertView, ViewGroup parent) {
		LinearLayout layout = null;
		// A recycled row is reused; otherwise a new one is inflated without a parent.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.item_school_grade_class, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		// classInfo and section are final so the click listener can capture them. The listener is
		// replaced on each bind, so a recycled row reports its current class.
		final ClassBean classInfo = gradeList.get(section).getClassInfos().get(position);
		final TextView mTextView = (TextView) layout.findViewById(R.id.grade_class_item_name);
		// For a grade with 3 classes, row 0 has no top line and only row 2 shows the bottom line.
		layout.findViewById(R.id.top_line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		// The bottom line is shown only under the last class of a grade
		layout.findViewById(R.id.bottom_line).setVisibility(position != getCountForSection(section) - 1 ? View.GONE : View.VISIBLE);
		mTextView.setText(classInfo.getClassName());
		// 添加点击事件
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelect(gradeList.get(section), classInfo);
			}
		});
		return layout;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.item_list_header, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		GradeClass gradeInfo = gradeList.get(section);
		TextView tvHeader = (TextView) layout.findViewById(R.id.textItem);
		tvHeader.setText(gradeInfo.getGradeName());
		return layout;
	}
}
