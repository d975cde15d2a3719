/*
 * Wraps an inflated child_head_item layout that holds a head image, a back image and a name, with
 * setters to fill each part. The host places getParentHeadView() in its own layout. A click
 * anywhere on that root view hands the ChildInfo given at construction to the HeadClickListener.
 */
package com.quameza.android.jxt.ecard.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.common.util.RoundPicassoTransformation;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.ui.imageview.HeadImageView;
import com.squareup.picasso.Picasso;

/**
 * Description:孩子头像视图
 */
public class ChildHeadView implements View.OnClickListener {

    //Data
    private Context context;
    private ChildInfo childInfo;
    private HeadClickListener listener;

    //View
    private HeadImageView headImageView;
    private ImageView headImageBack;
    private TextView nameTextView;
    private View view;

    /**
     * Leaves listener and childInfo null, so clicks are ignored.
     */
    public ChildHeadView(Context context) {
        this.context = context;
        initView();
    }

    public ChildHeadView(Context context, ChildInfo childInfo, HeadClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.childInfo = childInfo;
        initView();
    }


    void initView() {
        // Inflated with no parent, so the caller must attach the returned root view itself.
        view = LayoutInflater.from(context).inflate(R.layout.child_head_item, null);
        headImageView = (HeadImageView) view.findViewById(R.id.imageViewHeader);
        nameTextView = (TextView) view.findViewById(R.id.textViewName);
        headImageBack = (ImageView) view.findViewById(R.id.imageViewHeaderBack);
        view.setOnClickListener(this);
    }
    /**
     * Prefers the URL cached for this user. When there is none, it falls back to
     * loadBuddyHeadImage with the id as a string. Remote images show the default avatar while
     * loading or on failure, and are rounded.
     */
    public void setHeadImageView(long userId) {
        String headUrl = ContactCache.getUserHeadUrl(userId, null);
        if (Util.isEmpty(headUrl)) {
            headImageView.loadBuddyHeadImage(String.valueOf(userId));
        } else {
            Picasso.with(context).load(headUrl).
                    placeholder(R.drawable.default_female_avator).
                    error(R.drawable.default_female_avator).
                    transform(new RoundPicassoTransformation()).into(headImageView);
        }
    }

    /**
     * An empty path loads the local child icon unrounded. Any other path loads rounded, with the
     * same icon as placeholder and error image.
     */
    public void setHeadImageView(String path) {
        if (Util.isEmpty(path)) {

            Picasso.with(context)
                    .load(R.drawable.watch_child_icon)
                    .into(headImageView);
        } else {
            Picasso.with(context).load(path).
                    placeholder(R.drawable.watch_child_icon).
                    error(R.drawable.watch_child_icon).
                    transform(new RoundPicassoTransformation()).into(headImageView);
        }
    }

    public void setNameTextView(String name) {
        nameTextView.setText(name);
    }

    public void setNameTextViewVisible(boolean isDisplay) {
        nameTextView.setVisibility(isDisplay?View.VISIBLE:View.GONE);
    }

    public void setHeadBackVisible(boolean isDisplay) {
        headImageBack.setVisibility(isDisplay?View.VISIBLE:View.GONE);
    }

    public View getParentHeadView() {
        return view;
    }

    @Override
    public void onClick(View v) {
        // Sends the constructor's childInfo whatever view was clicked. The listener is raw-typed
        // here.
        if (listener != null) listener.onHeadClick(childInfo);
    }

    /**
     * 接收childInfo的监听器
     * @param <T> 接收数据的类型
     */
    public interface HeadClickListener<T> {
        void onHeadClick(T t);
    }
}
