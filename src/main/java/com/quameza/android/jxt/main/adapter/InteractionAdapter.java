/*
 * Binds a list of InteractionModule entries to rows inflated from item_category_interaction, and
 * reuses rows through a ViewHolder kept in each view's tag. Each row shows the module name and an
 * icon. The icon is loaded by Picasso from the module image when one is present; otherwise
 * getDrawableRes picks a bundled drawable from the module value. A marker is visible only when the
 * tag field is 1. The list is held by reference, not copied, so later changes to it appear once
 * the adapter is asked to refresh.
 */
package com.quameza.android.jxt.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.sdk.bean.InteractionModule;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.parent.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InteractionAdapter extends BaseAdapter {
    
    LayoutInflater mInflater = null;
    
    private List<InteractionModule> listDO;
    private Context context;
    
    
    public InteractionAdapter(Context context, List<InteractionModule> list) {
	    listDO = list;
	    
	    mInflater = LayoutInflater.from(context);
	    this.context = context;
	}

	public int getCount() {
	    // A null list counts as empty, so the host view shows no rows instead of failing.
	    return listDO != null? listDO.size():0;
	}

	public Object getItem(int position) {
	    // A position at or past the end returns null instead of throwing.
	    return listDO!= null && listDO.size() > position ? listDO.get(position):null;
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the row's place rather than its data.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and searched; a recycled row brings its holder back through
		// the tag and skips the findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_category_interaction, parent, false);
			
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_category_icon);
			holder.name = (TextView) convertView.findViewById(R.id.item_category_name);
			holder.tagView = (ImageView) convertView.findViewById(R.id.item_category_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Unlike getItem, this reads the list directly and relies on getCount having bounded the
		// position.
		InteractionModule data = listDO.get(position);
		
		// Remote image when available, otherwise a bundled icon for the module
		if (Util.isNotEmpty(data.getModuleImg())) {
		    Picasso.with(context).load(data.getModuleImg()).into(holder.icon);
		} else {
		    holder.icon.setImageResource(getDrawableRes(data.getModuleValue()));
		}
		holder.name.setText(data.getModuleName());
		// GONE rather than INVISIBLE, so a hidden marker takes no space in the row.
		holder.tagView.setVisibility(data.getTag() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}
	
	/**
	 * Values without a case fall back to the homework drawable, which case 2 also returns; for
	 * example, value 10 or 13 gives main_homework_button.
	 */
	int getDrawableRes(int value) {
	    int res = R.drawable.main_homework_button;
	    
	    switch (value) {
		    case 0:
			res = R.drawable.main_visitor_button;
			break;
		    case 1:
			res = R.drawable.main_group_button;
			break;
		    case 2:
			res = R.drawable.main_homework_button;
			break;
		    case 3:
			res = R.drawable.main_schedule_button;
			break;
		    case 4:
			res = R.drawable.main_attendance_button;
			break;
		    case 5:
			res = R.drawable.main_remark_button;
			break;
		    case 6:
			res = R.drawable.main_schoolnotice_button;
			break;
		    case 7:
			res = R.drawable.main_car_button;
			break;
		    case 8:
			res = R.drawable.main_score_button;
			break;
		    case 9:
			res = R.drawable.main_dynamic_button;
			break;
		    case 11:
			res = R.drawable.main_child_button;
			break;
		    case 12:
			res = R.drawable.main_cloud_learning;
			break;
		    case 17:
			res = R.drawable.main_ecard_button;
			break;
		default:
		    break;
	    }
	    return res;
	}
	
	class ViewHolder {
		ImageView icon;
		ImageView tagView;
		TextView name;
	}
}
