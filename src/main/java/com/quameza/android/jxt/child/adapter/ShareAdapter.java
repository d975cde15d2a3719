package com.quameza.android.jxt.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.android.jxt.child.model.ShareModel;
import com.quameza.android.jxt.parent.R;

import java.util.List;

/**
 * Fills each share-target cell with the icon and app name from a ShareModel list, reusing cells
 * through a ViewHolder kept in the tag. The tag image is hidden on every bind.
 */
public class ShareAdapter extends BaseAdapter {

	// 数据源
	private List<ShareModel> listDO;
	LayoutInflater mInflater = null;

	public ShareAdapter(Context context, List<ShareModel> entityList) {
		this.listDO = entityList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listDO != null ? listDO.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null, instead of throwing, for a position at or past the end of the list or when
		// the list is null.
		return listDO != null && listDO.size() > position ? listDO
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder = null;
		if (view == null) {
			// Inflating against the parent without attaching it keeps the parent's layout
			// parameters while the adapter view adds the cell itself.
			view = mInflater.inflate(R.layout.item_appplatform_share, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) view
					.findViewById(R.id.item_category_icon);
			viewHolder.name = (TextView) view
					.findViewById(R.id.item_category_name);
			viewHolder.tagView = (ImageView) view
					.findViewById(R.id.item_category_tag);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		ShareModel valueList = listDO.get(position);
		viewHolder.icon.setImageResource(valueList.getResId());
		viewHolder.name.setText(valueList.getAppName());
		// Set on every bind, so a recycled cell never shows the tag image.
		viewHolder.tagView.setVisibility(View.GONE);
		return view;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		ImageView tagView;
	}
}
