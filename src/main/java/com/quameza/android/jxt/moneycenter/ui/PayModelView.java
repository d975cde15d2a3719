/*
 * Inflates a fixed row layout into this LinearLayout and exposes setters for its icon, name text,
 * function text and arrow visibility. Each constructor calls init, which inflates pay_mode_item
 * with this view as parent and caches four child views. The setters and getFunTV only touch those
 * cached views, so each id must exist in that layout or they fail with a null view.
 */
package com.quameza.android.jxt.moneycenter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;

/**
 * 支付方式条目View
 */
public class PayModelView extends LinearLayout {

	/**
	 * Filled once by init and reached only through setName, setFunTV and getFunTV.
	 */
	private TextView iconName, funTV;
	/**
	 * Public, so callers can change the icon or arrow directly beyond what the setters offer.
	 */
	public ImageView iconView, arrowView;

	public PayModelView(Context context) {
		super(context);
		init(context);
	}

	public PayModelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PayModelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated children to this view and returns this, so
		// v.findViewById searches the row itself.
		View v = inflater.inflate(R.layout.pay_mode_item, this);
		iconView = (ImageView) v.findViewById(R.id.set_item_icon);
		iconName = (TextView) v.findViewById(R.id.set_item_name);
		funTV = (TextView) v.findViewById(R.id.set_item_funtion);
		arrowView = (ImageView) v.findViewById(R.id.set_item_arrow);
	}

	/**
	 * 设置箭头的显示或隐藏
	 * 
	 * @param s
	 */
	public void setArrowDisplay(boolean s) {
		// False gives INVISIBLE rather than GONE, so the arrow keeps its space and the rest of the
		// row does not shift.
		if (s) {
			arrowView.setVisibility(View.VISIBLE);
		} else
			arrowView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置名字
	 * 
	 * @param name
	 */
	public void setName(String name) {
		iconName.setText(name);
	}

	/**
	 * 设置图片
	 * 
	 * @param id
	 */
	public void setIconView(int id) {
		iconView.setImageResource(id);
	}

	/**
	 * 设置功能文字的显示
	 * 
	 * @param funStr
	 */
	public void setFunTV(String funStr) {
		funTV.setText(funStr);
	}

	/**
	 * 取出功能文字
	 * 
	 * @return
	 */
	public String getFunTV() {
		return funTV.getText().toString();
	}

}
