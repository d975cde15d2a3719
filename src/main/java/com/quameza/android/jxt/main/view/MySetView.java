/*
 * Compound settings row that inflates set_item_lay directly into this LinearLayout and exposes
 * setters for its label, function text, icon, arrow and new-item indicator. All three constructors
 * call init, so the child views are bound whether the row is created in code or from XML. The show
 * and hide setters use INVISIBLE rather than GONE, so the row keeps the same width whether or not
 * the arrow or indicator is shown.
 */
package com.quameza.android.jxt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;

public class MySetView extends LinearLayout {
    private TextView funTV, iconName;
    public ImageView iconView, arrowView, indicatorView;

    public MySetView(Context context) {
        super(context);
        init(context);
    }

    public MySetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MySetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(infService);
        // Passing this as the root attaches the inflated children to the row itself, so the
        // returned view is this layout.
        View view = layoutInflater.inflate(R.layout.set_item_lay, this);

        iconView = (ImageView) view.findViewById(R.id.set_item_icon);
        iconName = (TextView) view.findViewById(R.id.set_item_name);
        funTV = (TextView) view.findViewById(R.id.set_item_funtion);
        arrowView = (ImageView) view.findViewById(R.id.set_item_arrow);
        indicatorView = (ImageView) view.findViewById(R.id.set_item_new);
    }

    public void setArrowDisplay(boolean isShow) {
        arrowView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setIndicatorDisplay(boolean isShow) {
        indicatorView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setName(String name) {
        iconName.setText(name);
    }

    public void setIconView(int id) {
        // Sets the icon visible every time an image is set, whatever visibility the layout gave
        // it.
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(id);
    }

    public void setFunTV(String funStr) {
        funTV.setText(funStr);
    }

    public String getFunTV() {
        // Returns an empty string rather than null when no function text has been set.
        return funTV.getText().toString();
    }
}
