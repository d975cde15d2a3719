/*
 * Builds an avatar item from the child_head_item layout and hands back its root view through
 * getParentHeadView. Callers fill it with the setters: an avatar by user id or by image path, a
 * name, and the visibility of the name and the back image. A tap anywhere on the root passes the
 * BindWatch given to the constructor to the HeadClickListener. The one-argument constructor leaves
 * both the listener and the watch null, so taps do nothing.
 */
package com.quameza.android.jxt.common.ui.imageview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.sdk.bean.BindWatch;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.common.util.RoundPicassoTransformation;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.ui.imageview.HeadImageView;
import com.squareup.picasso.Picasso;

public class ParentHeadView implements View.OnClickListener {
    private Context context;
    private View view;
    private HeadImageView headImageView;
    private ImageView headImageBack;
    private TextView nameTextView;
    private HeadClickListener listener;
    private BindWatch watch;

    public ParentHeadView(Context context) {
        this.context = context;
        initView();
    }

    public ParentHeadView(Context context, BindWatch watch, HeadClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.watch = watch;
        initView();
    }

    //初始化视图
    void initView() {
        // The view is inflated with no parent, so the root's layout attributes only take effect
        // once the caller adds the returned view to a container.
        view = LayoutInflater.from(context).inflate(R.layout.child_head_item, null);
        headImageView = (HeadImageView) view.findViewById(R.id.imageViewHeader);
        nameTextView = (TextView) view.findViewById(R.id.textViewName);
        headImageBack = (ImageView) view.findViewById(R.id.imageViewHeaderBack);
        view.setOnClickListener(this);
    }

    //设置头像
    public void setHeadImageView(long userId) {
        // Looks the URL up in ContactCache. When it is empty, HeadImageView's own buddy loader is
        // used with the id as a string. Otherwise Picasso loads the URL, rounds it, and shows the
        // default female avatar while loading and on error.
        String headUrl = ContactCache.getUserHeadUrl(userId, null); //家长头像
        if (Util.isEmpty(headUrl)) {
            headImageView.loadBuddyHeadImage(String.valueOf(userId));
        } else {
            Picasso.with(context)
                    .load(headUrl)
                    .placeholder(R.drawable.default_female_avator)
                    .error(R.drawable.default_female_avator)
                    .transform(new RoundPicassoTransformation())
                    .into(headImageView);
        }
    }

    //设置头像
    public void setHeadImageView(String path) {
        // An empty path shows the child icon without rounding. Any other path is loaded and
        // rounded, with the same icon as placeholder and error image.
        if (Util.isEmpty(path)) {
            Picasso.with(context).load(R.drawable.watch_child_icon).into(headImageView);
        } else {
            Picasso.with(context)
                    .load(path)
                    .placeholder(R.drawable.watch_child_icon)
                    .error(R.drawable.watch_child_icon)
                    .transform(new RoundPicassoTransformation())
                    .into(headImageView);
        }
    }

    //设置昵称
    public void setNameTextView(String name) {
        nameTextView.setText(name);
    }

    //设置名字是否可见
    public void setNameTextViewVisible(boolean isDisplay) {
        // GONE rather than INVISIBLE, so a hidden name also gives up its space in the layout.
        nameTextView.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    //设置背景是否可见
    public void setHeadBackVisible(boolean isDisplay) {
        headImageBack.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    //返回头像视图
    public View getParentHeadView() {
        return view;
    }

    @Override
    public void onClick(View v) {
        // The listener is null when the one-argument constructor was used.
        if (listener != null) {
            listener.onHeadClick(watch);
        }
    }

    /**
     * 头像点击监听接口
     */
    public interface HeadClickListener<T> {
        void onHeadClick(T item);
    }
}
