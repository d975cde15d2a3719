/*
 * Splits a list of function holders across ViewPager pages. It builds a four-column GridView for a
 * page when the pager asks for it and removes it when the pager drops it. Each grid draws its
 * slice of the list through MoreFunctionGridviewAdapter. A tap posts that slice item's listener to
 * the given handler. The number of pages comes from the caller, not from the list size.
 */
package com.netease.nim.demo.session.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

/**
 * Pages of the more-functions panel, eight functions a page in four columns; tapping one runs its
 * listener on the handler.
 */
public class MoreFunctionPagerAdapter extends PagerAdapter {

    /**
     * Page p holds items from p*8 up to, but not including, min(size, p*8+8); for example, 19
     * items give pages of 8, 8 and 3.
     */
    private static final int PER_PAGE = 8;

    private final Context context;
    private final List<MoreFunctionGridviewAdapter.MoreFunctionItemHolder> items;
    private final Handler handler;
    private final int pageCount;

    public MoreFunctionPagerAdapter(Context context, List<MoreFunctionGridviewAdapter.MoreFunctionItemHolder> items,
                                    Handler handler, ViewPager viewPager, int pageCount) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        // Every page must satisfy position*8 <= items.size(), or subList throws. For example, 16
        // items allow at most 3 pages, and the third would be empty.
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final List<MoreFunctionGridviewAdapter.MoreFunctionItemHolder> page =
                items.subList(position * PER_PAGE, Math.min(items.size(), (position + 1) * PER_PAGE));
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setAdapter(new MoreFunctionGridviewAdapter(context, page));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Posting defers the action to the handler's queue, so the click callback returns
                // before the function runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        page.get(position).getListener().onItemClick();
                    }
                });
            }
        });
        container.addView(grid);
        // The grid itself is the page's key object, which isViewFromObject matches by identity.
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
