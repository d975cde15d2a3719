/*
 * List row for a single contact: inflate builds the row and keeps its head, name and desc views,
 * and refresh binds a ContactItem into them. For contact type 1, the avatar is loaded by account
 * id, and when a cached head URL exists Picasso then loads it rounded, using a default icon chosen
 * by the sex stored for EwxCache.getUserId(). Every other contact type gets the group avatar. desc
 * is shown only while a search query matched on text other than the display name.
 */
package com.quameza.android.jxt.main.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.common.util.RoundPicassoTransformation;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.contact.core.item.ContactItem;
import com.quameza.android.jxt.contact.core.model.ContactDataAdapter;
import com.quameza.android.jxt.contact.core.query.TextQuery;
import com.quameza.android.jxt.contact.core.viewholder.AbsContactViewHolder;
import com.quameza.android.jxt.contact.model.IContact;
import com.quameza.android.jxt.contact.query.ContactSearch;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.util.SexEnum;
import com.netease.nim.demo.common.ui.imageview.HeadImageView;
import com.squareup.picasso.Picasso;

public class ContactHolder extends
		AbsContactViewHolder<ContactItem> {
	protected HeadImageView head;
	protected TextView name;
	protected TextView desc;

	@Override
	public void refresh(ContactDataAdapter adapter,
			int position, ContactItem item) {
		IContact contact = item.getContact();
		ContactSearch.HitInfo searchHitInfo = null;
		TextQuery query = adapter.getQuery();
		if (query != null) {
			searchHitInfo = ContactSearch.hitInfo(contact,
					query);
		}

		// Type 1 goes down the per-person avatar path; every other type is drawn as a group.
		if (contact.getContactType() == 1) {
			String sex = ContactCache.getUserSex(EwxCache.getUserId());
			int sexDef = SexEnum.FEMALE.getValue().equalsIgnoreCase(sex) ? R.drawable.head_icon_1
					: R.drawable.head_icon_5;
			String headUrl = ContactCache.getUserHeadUrl(
					Long.parseLong(contact.getContactId()), null);
			head.loadBuddyHeadImage(Long.parseLong(contact.getContactId()));
			// With no cached URL, only loadBuddyHeadImage sets the avatar; otherwise Picasso
			// replaces it, showing sexDef while loading or on error.
			if (Util.isNotEmpty(headUrl)) {
				Picasso.with(context)
						.load(headUrl)
						.placeholder(sexDef)
						.error(sexDef)
						.transform(new RoundPicassoTransformation()).into(head);
			}
		} else {
			head.setImageResource(R.drawable.avatar_group);
		}
		name.setText(contact.getDisplayname());
		// Hidden both when there is no active query and when the hit is the display name itself,
		// so desc appears only for matches on other fields.
		if (searchHitInfo == null
				|| searchHitInfo.text.equals(contact.getDisplayname())) {
			desc.setVisibility(View.GONE);
		} else {
			desc.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View inflate(LayoutInflater inflater) {
		// Must run before refresh, because it assigns the head, name and desc fields that refresh
		// writes to.
		View v = inflater.inflate(R.layout.contacts_item,
				null);
		head = (HeadImageView) v
				.findViewById(R.id.contacts_item_head);
		name = (TextView) v
				.findViewById(R.id.contacts_item_name);
		desc = (TextView) v
				.findViewById(R.id.contacts_item_desc);

		return v;
	}
}
