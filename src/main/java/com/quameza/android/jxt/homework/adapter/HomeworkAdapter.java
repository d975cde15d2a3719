/*
 * Feeds a sectioned list of homework entries. Each section is one HomeWorkList from the list given
 * to the constructor and is headed by its key. Each row shows one HomeWork with grade, class, an
 * optional course, its content and an attachment marker. Counts and items are read straight from
 * that shared list, so it must not change between the list's count calls and its view calls. Row
 * text color comes from the read flag kept through ComCache, and tapping a row opens the detail
 * screen and then marks the entry read.
 */
package com.quameza.android.jxt.homework.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.bean.HomeWork;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.ComCache;
import com.quameza.android.jxt.common.ui.adapter.SectionedBaseAdapter;
import com.quameza.android.jxt.homework.activity.HomeworkActivity;
import com.quameza.android.jxt.homework.activity.HomeworkDetailActivity;
import com.quameza.android.jxt.parent.R;

import db.bean.ReadFlag;
import db.bean.TypeFlag;

import java.util.List;

public class HomeworkAdapter extends SectionedBaseAdapter {
	/**
	 * Held by reference, not copied; section and row indexes go straight into it.
	 */
	private List<HomeworkActivity.HomeWorkList> homeWorks;

	public HomeworkAdapter(List<HomeworkActivity.HomeWorkList> homeWorks) {
		this.homeWorks = homeWorks;
	}

	@Override
	public Object getItem(int section, int position) {
		return homeWorks.get(section).getList().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getSectionCount() {
		return homeWorks.size();
	}

	@Override
	public int getCountForSection(int section) {
		return homeWorks.get(section).getList().size();
	}

	@Override
	public View getItemView(final int section, final int position,
			View convertView, final ViewGroup parent) {
		LinearLayout layout = null;
		// Reuses the recycled row when one is passed in; otherwise inflates homework_list_item
		// without attaching it to parent.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(
					R.layout.homework_list_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		final HomeWork homeWork = homeWorks.get(section).getList()
				.get(position);

		TextView text = (TextView) layout.findViewById(R.id.homework_item_name);
		final TextView desc = (TextView) layout
				.findViewById(R.id.homework_item_desc);
		final View team = layout.findViewById(R.id.homework_item_team);
		final View topLine = layout.findViewById(R.id.top_line);
		final View bottomLine = layout.findViewById(R.id.bottom_line);

		// getHasAttach must not be null; only "y" or "Y" shows the attachment view.
		int visibility = homeWork.getHasAttach().equalsIgnoreCase("y") ? View.VISIBLE
				: View.GONE;
		team.setVisibility(visibility);
		// The top divider is hidden on a section's first row and the bottom one is shown only on
		// its last, so a one-row section (position 0, count 1) gets just the bottom line.
		topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		bottomLine
				.setVisibility(position == getCountForSection(section) - 1 ? View.VISIBLE
						: View.GONE);

		// With no course the title is grade plus class; otherwise the course is added in brackets,
		// so grade G, class C and course M give "GC 【M】".
		if (Util.isEmpty(homeWork.getCourseName())) {
			text.setText(homeWork.getGradeName() + homeWork.getClassName());
		} else {
			text.setText(homeWork.getGradeName() + homeWork.getClassName()
					+ " 【" + homeWork.getCourseName() + "】");
		}
		
		// Unread entries are drawn dark; every other flag value is drawn grey.
		if(ComCache.findFlag(parent.getContext(), TypeFlag.homework, homeWork.getId()) == ReadFlag.unread){
			text.setTextColor(parent.getContext().getResources().getColor(R.color.color_black_333333));
		}else{
			text.setTextColor(parent.getContext().getResources()
					.getColor(R.color.color_text_aaaaaa));
		}

		desc.setText(homeWork.getContent());

		// A new listener is set on every bind, so a recycled row always opens the homework it now
		// shows. The parent's context is cast to Activity, so the list must sit inside an
		// Activity.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("homework", homeWork);
				HomeworkDetailActivity.start((Activity) parent.getContext(),
						0, data);
				// The flag is written after the detail screen is started; the row's color only
				// changes when the list binds it again.
				ComCache.doReadFlag(parent.getContext(), TypeFlag.homework, homeWork.getId());
			}
		});
		return layout;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(
					R.layout.homework_list_header_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		// The header text is the section's key.
		HomeworkActivity.HomeWorkList homeWorkList = homeWorks.get(section);

		TextView textView = (TextView) layout.findViewById(R.id.textItem);
		textView.setText(homeWorkList.getKey());
		return layout;
	}

}
