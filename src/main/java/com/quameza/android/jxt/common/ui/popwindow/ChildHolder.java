/*
 * A row holder for the team_member_item layout that shows one ChildInfo: the child's name and the
 * avatar of that child's parent, both looked up in ContactCache by student id. The adapter calls
 * inflate once to find the views, then refresh for each item bound to the holder. Tapping the
 * avatar reports the bound child to the listener set with setEventListener.
 */
package com.quameza.android.jxt.common.ui.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.common.util.RoundPicassoTransformation;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.util.SexEnum;
import com.netease.nim.demo.common.adapter.TViewHolder;
import com.netease.nim.demo.common.ui.imageview.HeadImageView;
import com.squareup.picasso.Picasso;

public class ChildHolder  extends TViewHolder {
	private HeadImageView headImageView;
	private TextView nameTextView;
	private ImageView ownerImageView;
	private ImageView adminImageView;
	private ImageView deleteImageView;
	private ChildInfo childInfo;
	protected ChildHolderEventListener childHolderEventListener;
  public  void setEventListener(ChildHolderEventListener eventListener) {
		  childHolderEventListener = eventListener;
	  }

	@Override
	protected int getResId() {
		return R.layout.team_member_item;
	}

	@Override
	protected void inflate() {
		view.setBackgroundResource(R.color.common_bg_edf7ff);
		headImageView = (HeadImageView) view.findViewById(R.id.imageViewHeader);
		nameTextView = (TextView) view.findViewById(R.id.textViewName);
		ownerImageView = (ImageView) view.findViewById(R.id.imageViewOwner);
		adminImageView = (ImageView) view.findViewById(R.id.imageViewAdmin);
		deleteImageView = (ImageView) view.findViewById(R.id.imageViewDeleteTag);
	}

	@Override
	protected void refresh(final Object item) {
		// The item must be a ChildInfo; any other type throws ClassCastException here.
		childInfo = (ChildInfo) item;
		// Holders are reused across items, so the avatar and the badges are reset on every bind.
		// The owner, admin and delete badges are always left hidden by this holder.
		headImageView.resetImageView();
		ownerImageView.setVisibility(View.GONE);
		adminImageView.setVisibility(View.GONE);
		deleteImageView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
		// When the cache has no name, the id itself is shown; for example, student 1024 with no
		// cached name reads "1024".
		nameTextView.setText(ContactCache.getStudentName(childInfo.getStudentId(), String.valueOf(childInfo.getStudentId())));
		long parentId = ContactCache.getStudentParentId(childInfo.getStudentId()); //家长ID
		String headUrl = ContactCache.getUserHeadUrl(parentId, null); //家长头像
		// An empty parent URL falls back to HeadImageView's buddy loader, keyed by the parent id.
		if (Util.isEmpty(headUrl)) {
			headImageView.loadBuddyHeadImage(parentId);
		} else {
			int avatarResId = 0;
			// The placeholder is chosen by the sex of the current user from EwxCache, not by the
			// sex of the parent whose avatar is being loaded.
			if (SexEnum.FEMALE.getValue()
					.equalsIgnoreCase(ContactCache.getUserSex(EwxCache.getUserId()))) {

				avatarResId = R.drawable.default_female_avator;
			} else {
				avatarResId = R.drawable.default_male_avator;
			}
			Picasso.with(context)
					.load(headUrl)
					.placeholder(avatarResId)
					.error(avatarResId)
					.transform(new RoundPicassoTransformation())
					.into(headImageView);
		}
		// The click reads the childInfo field at click time, so it reports the item bound last. It
		// also checks for a listener only then, so setEventListener may be called after rows are
		// bound.
		headImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (childHolderEventListener != null)
					childHolderEventListener.onChildViewClick(childInfo);
			}
		});
	}

	/**
	 * list内点击事件回调
	 */
	public interface ChildHolderEventListener {
		void onChildViewClick(final ChildInfo child);

	}
}
