/*
 * Binds a list of DynamicInfo records to list rows, where each record's data string holds a JSON
 * array of DynamicSub entries. getView parses that array, shows the publish time, and puts the
 * first entry in the large image with its subtitle. The remaining entries go to a nested
 * SubViewAdapter, which is created once and then kept on the record. Tapping the large image, or
 * an item routed through itemClick, opens WebViewActivity with that entry's subtitle and HTML URL.
 */
package com.quameza.android.jxt.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.sdk.bean.DynamicInfo;
import com.android.http.sdk.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.comments.constant.WebViewObj;
import com.quameza.android.jxt.common.ui.listview.IAllListView;
import com.quameza.android.jxt.dynamic.module.DynamicSub;
import com.quameza.android.jxt.main.activity.WebViewActivity;
import com.quameza.android.jxt.parent.R;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public class DynamicAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Held exactly as the caller passed it; when it is null, getCount reports zero rows.
	 */
	private List<DynamicInfo> dynamicInfos;

	public DynamicAdapter(Context context, List<DynamicInfo> dynamicInfos) {
		this.mContext = context;
		this.dynamicInfos = dynamicInfos;
	}

	@Override
	public int getCount() {
		return dynamicInfos == null ? 0 : dynamicInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and never reuses convertView, and it parses the record's
		// JSON again; Gson returns null for a null data string.
		DynamicInfo contentItem = dynamicInfos.get(position);
		List<DynamicSub> subDynamicList = new Gson().fromJson(contentItem.getData(),new TypeToken<List<DynamicSub>>() {}.getType());
		View item = LayoutInflater.from(mContext).inflate(R.layout.dynamic_singleinfo_item, null);
		SingleinfoViewHolder singleInfo = new SingleinfoViewHolder();
		singleInfo.issueTime = (TextView) item.findViewById(R.id.dynamic_item_issuetime);
		singleInfo.bigImg = (ImageView) item.findViewById(R.id.dynamic_item_bigimage);
		singleInfo.imgDesc = (TextView) item.findViewById(R.id.dynamic_item_bigimage_desc);
		singleInfo.subLayout = (IAllListView) item.findViewById(R.id.dynamic_item_sub_layout);
		
		// the first entry is shown as the big image, the rest go into the sub list
		singleInfo.issueTime.setText(Util.DateToString(new Date(contentItem.getPubTime()), 4));
		// With no entries the row is returned with only the time set, so no click handler or sub
		// adapter is attached and the image and description keep their layout defaults.
		if(subDynamicList == null || subDynamicList.isEmpty()){
			return item;
		}
		final DynamicSub singleNews = subDynamicList.get(0);
		singleInfo.imgDesc.setText(singleNews.getSubTitle());
		Picasso.with(mContext).load(singleNews.getCoverImg()).into(singleInfo.bigImg);
		
		// The row's tag carries the first entry's HTML URL; nothing in this file reads it back.
		item.setTag(singleNews.getHtmlUrl());
		singleInfo.bigImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WebViewObj obj = new WebViewObj();
				obj.setTitle(singleNews.getSubTitle());
				obj.setUrl(singleNews.getHtmlUrl());
				WebViewActivity.start(mContext, obj);
			}
		});
		
		// The sub adapter is cached on the DynamicInfo, so later binds reuse the list parsed on
		// the first bind rather than the one just parsed; for a record of three entries it shows
		// entries 1 and 2.
		SubViewAdapter subAdapter = contentItem.getSubAdapter();
		if(subAdapter == null){
			subAdapter = new SubViewAdapter(subDynamicList);
			contentItem.setSubAdapter(subAdapter);
		}
		singleInfo.subLayout.setAdapter(subAdapter);
		singleInfo.subLayout.setOnItemClickListener(itemClick);
		return item;
	}

	/**
	 * One listener is shared by every row's sub list; it asks that list's own adapter for the
	 * item, so with SubViewAdapter position 0 resolves to entry 1 of the parsed list.
	 */
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			DynamicSub sub = (DynamicSub) parent.getAdapter().getItem(position);
			WebViewObj obj = new WebViewObj();
			obj.setTitle(sub.getSubTitle());
			obj.setUrl(sub.getHtmlUrl());
			WebViewActivity.start(mContext, obj);
		}
	};

	/**
	 * Filled fresh in each getView call and never stored as a tag, so it only groups that call's
	 * view lookups.
	 */
	class SingleinfoViewHolder {
		private TextView issueTime;
		private ImageView bigImg;
		private TextView imgDesc;
		private IAllListView subLayout;
	}

	class SubHolder {
		private TextView descText;
		private ImageView coverImg;
	}
	
	/**
	 * Inflates and binds its own view for one entry at construction, opens that entry's page on
	 * click, and hands the view out through getSubView.
	 */
	private class SubView implements View.OnClickListener {
		
		private DynamicSub dynamicSub;
		private View subView;
		private TextView descText;
		private ImageView coverImg;

		public SubView(DynamicSub dynamicSub) {
			this.dynamicSub = dynamicSub;
			subView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_item_sub, null);
			descText = (TextView) subView.findViewById(R.id.dynamic_sub_info);
			coverImg = (ImageView) subView.findViewById(R.id.dynamic_sub_image);
			descText.setText(dynamicSub.getSubTitle());
			Picasso.with(mContext).load(dynamicSub.getCoverImg()).error(R.drawable.default_img).into(coverImg);
			subView.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			WebViewObj obj = new WebViewObj();
			obj.setTitle(dynamicSub.getSubTitle());
			obj.setUrl(dynamicSub.getHtmlUrl());
			WebViewActivity.start(mContext, obj);
		}
		
		public View getSubView(){
			return subView;
		}
	}
	
	/**
	 * Shows every parsed entry except the first by mapping list position p to index p+1, and each
	 * of its methods applies that same offset.
	 */
	public class SubViewAdapter extends BaseAdapter{
		
		private List<DynamicSub> subDynamicList;
		
		public SubViewAdapter(List<DynamicSub> subList) {
			this.subDynamicList = subList;
		}

		// the first entry is skipped, it is shown as the big image
		@Override
		public int getCount() {
			// Example: four entries give a count of three; the outer getView only builds this
			// adapter after checking that the list is non-empty, so a single entry gives zero.
			return subDynamicList != null ? subDynamicList.size()-1 : 0;
		}

		@Override
		public Object getItem(int position) {
			return subDynamicList == null ? null : subDynamicList.get(position+1);
		}

		@Override
		public long getItemId(int position) {
			return position+1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SubHolder holder;
			// A row is inflated and its SubHolder stored as the tag only when convertView is null;
			// a recycled row reuses its stored holder and only the text and image are rebound.
			if(null == convertView){
				holder = new SubHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_item_sub, null);
				holder.descText = (TextView) convertView.findViewById(R.id.dynamic_sub_info);
				holder.coverImg = (ImageView) convertView.findViewById(R.id.dynamic_sub_image);
				convertView.setTag(holder);
			}else{
				holder = (SubHolder) convertView.getTag();
			}
			DynamicSub sub = subDynamicList.get(position+1);
			holder.descText.setText(sub.getSubTitle());
			// Picasso shows default_img if the cover image fails to load.
			Picasso.with(mContext).load(sub.getCoverImg()).error(R.drawable.default_img).into(holder.coverImg);
			return convertView;
		}
	}
}
