/*
 * Binds Student rows with name, tick box and parent head image, reading each tick from a static
 * position-to-Boolean map. Being static, the map is shared by all instances and replaced by each
 * constructor; CommentsSelectActivity reads and writes it through getIsSelected. The row's
 * ViewHolder is stored as its view tag so the activity can toggle the box directly.
 */
package com.quameza.android.jxt.comments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.android.http.sdk.bean.Student;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.common.util.RoundPicassoTransformation;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.ui.imageview.HeadImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class CommentsSelectAdapter extends BaseAdapter {

	private List<Student> studentsList;
	/**
	 * Keyed by 0-based student index, not counting any list header.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private Context mContext;


	public int getCount() {
		return (studentsList != null ? studentsList.size() : 0);
	}

	public Object getItem(int position) {
		return (studentsList != null ? studentsList.get(position)
				: null);
	}

	/**
	 * Ids are positions, so they change if the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public CommentsSelectAdapter(Context context,
			List<Student> studentsList) {
		mContext = context;
		this.studentsList = studentsList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		// Covers only students present at construction; an empty list leaves the map empty until
		// the caller fills it.
		for (int i = 0; i < studentsList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	/**
	 * ViewHolder pattern: views are looked up once per inflated row, and a missing map entry for a
	 * position would fail when unboxed into setChecked.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.comments_select_list_item, null);	
			vHolder.head = (HeadImageView) convertView.findViewById(R.id.item_select_head);
			vHolder.name = (TextView) convertView.findViewById(R.id.class_item_target_text);
			vHolder.checkBox = (CheckedTextView) convertView.findViewById(R.id.item_cb);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		Student studentInfo = (Student) getItem(position);
		vHolder.name.setText(studentInfo.getName());
		vHolder.checkBox.setChecked(isSelected.get(position));
		// A cached URL is loaded through Picasso with a round transform; without one,
		// HeadImageView loads the head image from the parent id.
		String url = ContactCache.getUserHeadUrl(studentInfo.getParentId(), null);
		if (Util.isEmpty(url)) {
			vHolder.head.loadBuddyHeadImage(studentInfo.getParentId());
		} else {
			Picasso.with(mContext).load(url).
					placeholder(R.drawable.default_female_avator).
					error(R.drawable.default_female_avator).
					transform(new RoundPicassoTransformation()).into(vHolder.head);
		}
		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the map for every instance at once, since the field is static.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		CommentsSelectAdapter.isSelected = isSelected;
	}
	
	/**
	 * Fields are public so the activity can toggle checkBox on a tapped row.
	 */
	public class ViewHolder {		
		public CheckedTextView checkBox;
		public TextView name;
		public HeadImageView head;
	}
}
