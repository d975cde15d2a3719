/*
 * Supplies a sectioned list of comments: each CommentsMainActivity.CommentsList is one section
 * whose key is the header text and whose list holds the Comment rows. A row shows the class name
 * with the course in brackets when present, dark text when the stored read flag is unread, a medal
 * by tag and an avatar by scope. Tapping a row marks it read through ComCache and opens
 * CommentDetailActivity with the comment. The caller's list reference is kept as is, so changes to
 * it show after the host notifies.
 */
package com.quameza.android.jxt.comments.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.bean.Comment;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.ComCache;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.comments.activity.CommentDetailActivity;
import com.quameza.android.jxt.comments.activity.CommentsMainActivity;
import com.quameza.android.jxt.common.ui.adapter.SectionedBaseAdapter;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.ui.imageview.HeadImageView;
import com.squareup.picasso.Picasso;

import db.bean.ReadFlag;
import db.bean.TypeFlag;

import java.util.List;

public class CommentsMainAdapter extends SectionedBaseAdapter {
	private List<CommentsMainActivity.CommentsList> commentsLists;

	public CommentsMainAdapter(List<CommentsMainActivity.CommentsList> commentsLists) {
		this.commentsLists = commentsLists;
	}

	/**
	 * The section index picks the CommentsList and the position indexes within that section's own
	 * list.
	 */
	@Override
	public Object getItem(int section, int position) {
		return commentsLists.get(section).getList().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		return commentsLists.get(section).getList().get(position).getId();

	}

	@Override
	public int getSectionCount() {
		return commentsLists.size();
	}

	@Override
	public int getCountForSection(int section) {
		return commentsLists.get(section).getList().size();

	}

	/**
	 * Recycled views are reused as they are, so every per-row setting below is reapplied on each
	 * bind. In a section of 3 rows, row 0 hides the top line and only row 2 shows the bottom line.
	 */
	@Override
	public View getItemView(int section, int position, View convertView, final ViewGroup parent) {
		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.comments_list_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		final Comment comment = commentsLists.get(section).getList().get(position);
		final HeadImageView targetTV = (HeadImageView) layout.findViewById(R.id.class_item_target_head);
		TextView nameView = (TextView) layout.findViewById(R.id.comments_item_name_text);
		layout.findViewById(R.id.top_line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		layout.findViewById(R.id.bottom_line).setVisibility(position == getCountForSection(section) - 1 ? View.VISIBLE : View.GONE);
		// The course name is added in 【】 brackets only when it is not empty.
		if (Util.isEmpty(comment.getCourseName())) {
			nameView.setText(comment.getGradeName() + comment.getClassName());
		} else {
			nameView.setText(comment.getGradeName() + comment.getClassName() + "【" + comment.getCourseName() + "】");
		}
		// Only the unread flag gives the dark colour; any other flag gives the light one.
		ReadFlag readFlag = ComCache.findFlag(parent.getContext(), TypeFlag.comment, comment.getId());
		if (readFlag == ReadFlag.unread) {
			nameView.setTextColor(parent.getContext().getResources().getColor(R.color.color_black_333333));
		} else {
			nameView.setTextColor(parent.getContext().getResources().getColor(R.color.color_text_aaaaaa));
		}
		// Visibility is reset first because a recycled row may have hidden the image; tags 1, 2
		// and 3 pick gold, silver and bronze, and any other tag hides it.
		layout.findViewById(R.id.comments_item_level_img).setVisibility(View.VISIBLE);
		if (comment.getTag() == 1){
			layout.findViewById(R.id.comments_item_level_img).setBackgroundResource(R.drawable.ic_goldmedal);
		}else if (comment.getTag() == 2){
			layout.findViewById(R.id.comments_item_level_img).setBackgroundResource(R.drawable.ic_silvermedal);
		}else if (comment.getTag() == 3){
			layout.findViewById(R.id.comments_item_level_img).setBackgroundResource(R.drawable.ic_bronzemedal);
		}else{
			layout.findViewById(R.id.comments_item_level_img).setVisibility(View.GONE);
		}
		// The listener is set again on every bind so it holds this row's comment, not that of the
		// row the view last showed.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComCache.doReadFlag(parent.getContext(), TypeFlag.comment, comment.getId());
				Intent intent = new Intent();
				intent.putExtra("comment", comment);
				// Casts the list's context to Activity, so the list must sit inside an Activity.
				CommentDetailActivity.start((Activity) parent.getContext(), 0,intent);
			}
		});
		updateTargetBg(targetTV, comment);
		TextView targetTV2 = (TextView) layout.findViewById(R.id.comments_item_desc_text);
		targetTV2.setText(comment.getContent());
		return layout;

	}

	/**
	 * Reuses the homework list header layout; the section key is its only content.
	 */
	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.homework_list_header_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		CommentsMainActivity.CommentsList commentsList = commentsLists.get(section);
		TextView textView = (TextView) layout.findViewById(R.id.textItem);
		textView.setText(commentsList.getKey());
		return layout;
	}

	/**
	 * Picks the drawable by comment scope: default_male_avator for 1 and for any unmatched value,
	 * defalut_group_icon for 2, defalut_allclass_icon for 3. It loads through EwxCache's context,
	 * not the view's.
	 */
	void updateTargetBg(ImageView view, Comment comment) {
		Context context = EwxCache.getContext();
		switch (comment.getScope()) {
			case 1:
				Picasso.with(context).load(R.drawable.default_male_avator).into(view);

				break;
			case 2:
				Picasso.with(context).load(R.drawable.defalut_group_icon).into(view);

				break;
			case 3:
				Picasso.with(context).load(R.drawable.defalut_allclass_icon).into(view);

				break;
			default:
				Picasso.with(context).load(R.drawable.default_male_avator).into(view);
				break;
		}
	}
}
