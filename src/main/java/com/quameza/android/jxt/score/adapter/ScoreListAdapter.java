/*
 * Adapts the activity's grouped scoreLists to a sectioned list. Each ScoreList becomes a section
 * whose header shows its key and whose rows show one exam's name and creation time. The adapter
 * holds the caller's list by reference, so its content changes when the activity mutates that list
 * and calls notifyDataSetChanged. A row's text colour reflects a read flag from ComCache, and
 * tapping the row opens ScoreActivity with that score and marks it read.
 */
package com.quameza.android.jxt.score.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.bean.ExamScore;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.ComCache;
import com.quameza.android.jxt.common.ui.adapter.SectionedBaseAdapter;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.score.activity.ScoreActivity;
import com.quameza.android.jxt.score.activity.ScoreListActivity;

import db.bean.ReadFlag;
import db.bean.TypeFlag;

import java.util.Date;
import java.util.List;

public class ScoreListAdapter extends SectionedBaseAdapter {
	private List<ScoreListActivity.ScoreList> list;
	private Activity context;

	public ScoreListAdapter(Activity context, List<ScoreListActivity.ScoreList> list) {

		this.context = context;
		this.list = list;
	}

	@Override
	public Object getItem(int section, int position) {
		// Indexes by section first, then by row within the section; an out-of-range index throws
		// from List.get.
		return list.get(section).getList().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// The row id is the score's own id, not its position.
		return list.get(section).getList().get(position).getId();
	}

	@Override
	public int getSectionCount() {
		return list.size();
	}

	@Override
	public int getCountForSection(int section) {
		return list.get(section).getList().size();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		// A recycled convertView is assumed to be a LinearLayout inflated from this same row
		// layout.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.score_list_item,
					null);
		} else {
			layout = (LinearLayout) convertView;
		}
		final ExamScore score = list.get(section).getList().get(position);
		final String time = Util.DateToString(new Date(score.getCreateTime()), 0);
		// Dividers per section: with three rows, row 0 hides its top line, rows 1 and 2 show it,
		// and only row 2 shows the bottom line.
		layout.findViewById(R.id.top_line).setVisibility(position == 0?View.GONE:View.VISIBLE);
		layout.findViewById(R.id.bottom_line).setVisibility(position == (getCountForSection(section)-1)?View.VISIBLE:View.GONE);
		TextView nameview = (TextView) layout.findViewById(R.id.score_item_name);
		TextView timeview = (TextView) layout.findViewById(R.id.score_item_time);
		timeview.setText(time);
		nameview.setText(score.getExamName());
		// Unread scores get dark text and everything else gets grey. The click below marks the
		// score read, and the activity's onResume refresh then repaints it.
		ReadFlag reddot = ComCache.findFlag(context, TypeFlag.examscores, score.getId());
		if (reddot == ReadFlag.unread){
			nameview.setTextColor(parent.getContext().getResources().getColor(R.color.color_black_333333));
		}else {
			nameview.setTextColor(parent.getContext().getResources().getColor(R.color.color_text_aaaaaa));
		}
		
		
		// The listener is set again on every bind, so a recycled row opens its current score and
		// not the one it showed before.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击事件
				Intent intent = new Intent();
				intent.putExtra("score", score);
				ScoreActivity.start(context, 0, intent);
				// 标记为已读
				ComCache.doReadFlag(context, TypeFlag.examscores, score.getId());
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
			// The header reuses the homework list's header layout; only its textItem view is
			// filled.
			layout = (LinearLayout) inflator.inflate(
					R.layout.homework_list_header_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		ScoreListActivity.ScoreList sList = list.get(section);
		TextView textTile = (TextView) layout.findViewById(R.id.textItem);
		textTile.setText(sList.getKey());
		return layout;
	}
}
