/*
 * A LinearLayout row that shows one top-up option as a text label with an icon drawn at its left.
 * Constructors store the context and call init, which inflates pay_type_view into this view and
 * caches the label. setViewAttr then sets the text and the icon together.
 */
package com.quameza.android.jxt.moneycenter.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;

/**
 * 充值列表选择View
 */
public class PayTypeView extends LinearLayout {
	
	private TextView payNameView;
	
	/**
	 * Kept so setViewAttr can load the icon from resources.
	 */
	private Context context;
	
	public PayTypeView(Context context) {
		super(context);		
		this.context = context;
		init(context);
	}

	public PayTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		this.context = context;
		init(context);
	}

	public PayTypeView(Context context,AttributeSet attrs,int defstyle){
		super(context, attrs, defstyle);
		this.context = context;
		init(context);
	}
	
	void init(Context context){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.pay_type_view, this);
		payNameView = (TextView)v.findViewById(R.id.rechage_way_balance_ct);
		
	}
	
	public void setViewAttr(int payIconRes, String payName){
		payNameView.setText(payName);
		// setCompoundDrawables draws only within explicit bounds, so the drawable is given its
		// minimum size; a 48x48 icon gets bounds (0, 0, 48, 48) and would not show with empty
		// bounds.
		Drawable drawable = context.getResources().getDrawable(payIconRes);  
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
        payNameView.setCompoundDrawables(drawable, null, null, null);  
	}
}
