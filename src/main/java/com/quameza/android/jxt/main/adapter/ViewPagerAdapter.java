/*
 * Supplies the banner pages for a ViewPager. setData swaps in a new list and empties the caller's
 * page map. instantiateItem then builds each page once, as an image view that loads the banner
 * picture and passes taps to the listener, and caches it by position. destroyItem only detaches a
 * page, so the pager can attach the cached view again later.
 */
package com.quameza.android.jxt.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.http.sdk.bean.Banner;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.main.util.BannerOnClickListener;
import com.quameza.android.jxt.parent.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The banner pages of the home grid: one picture a banner; a tap hands the banner to the listener.
 * Pages are built once and kept by position in the views map the fragment gives.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Owned by the caller and filled here. The key is the page position, so it is only valid for
     * the current banners list.
     */
    private final HashMap<Integer, View> views;
    private final BannerOnClickListener listener;
    private List<Banner> banners = new ArrayList<Banner>();

    public ViewPagerAdapter(Context context, HashMap<Integer, View> views, BannerOnClickListener listener) {
        this.context = context;
        this.views = views;
        this.listener = listener;
    }

    /**
     * New banners: the pages built for the old ones are dropped.
     */
    public void setData(List<Banner> banners) {
        this.banners = banners;
        // Clearing the map forces new pages for the new banners. Without it, positions would keep
        // showing the old pictures.
        views.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and rebuild every page on notifyDataSetChanged,
        // which is what lets setData take effect.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (view == null) {
            final Banner banner = banners.get(position);
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The default picture shows until Picasso finishes, and it stays when the banner has
            // no image address.
            iv.setImageResource(R.drawable.default_img);
            if (Util.isNotEmpty(banner.getImgUrl())) {
                Picasso.with(context).load(banner.getImgUrl()).placeholder(R.drawable.default_img).into(iv);
            }
            iv.setContentDescription(banner.getTitle());
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.click(banner);
                }
            });
            view = iv;
            views.put(position, view);
        }
        // A cached view may still sit in a container. ViewGroup.addView throws for a child that
        // already has a parent, so the view is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page. The cached view stays in the map and is reused.
        container.removeView((View) object);
    }
}
