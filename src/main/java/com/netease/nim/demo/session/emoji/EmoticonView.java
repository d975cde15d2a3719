/*
 * Fills a ViewPager with grids of emoticons in MoonUtil.EMOTICONS order, twenty per page followed
 * by a delete key. It also keeps a row of dots in pageIndicator matched to the selected page.
 * Pages are built when the pager asks for them and removed when it drops them. Each tap reports
 * the cell's code, or "/DEL" for the delete key, to the listener. The constructor only stores its
 * arguments; showEmojis does the setup.
 */
package com.netease.nim.demo.session.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon panel: pages of emoticons with a delete key last on each page, and a dot per page.
 */
public class EmoticonView {

    /**
     * With the delete key each page has up to 21 cells, which fill exactly three rows of COLUMNS
     * (7).
     */
    private static final int PER_PAGE = 20;
    private static final int COLUMNS = 7;

    private final Context context;
    private final IEmojiSelectedListener listener;
    private final ViewPager pager;
    private final LinearLayout pageIndicator;

    public EmoticonView(Context context, IEmojiSelectedListener listener, ViewPager pager, LinearLayout pageIndicator) {
        this.context = context;
        this.listener = listener;
        this.pager = pager;
        this.pageIndicator = pageIndicator;
    }

    public void showEmojis() {
        // Copying the key set of the LinkedHashMap keeps its insertion order, so the pages follow
        // the table's order.
        final List<String> codes = new ArrayList<String>(MoonUtil.EMOTICONS.keySet());
        // Ceiling division: 20 codes give (20+19)/20 = 1 page, 21 codes give 2, and none gives 0.
        final int pages = (codes.size() + PER_PAGE - 1) / PER_PAGE;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = page(codes.subList(position * PER_PAGE, Math.min(codes.size(), (position + 1) * PER_PAGE)));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This replaces any page listener set earlier on the pager.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position, pages);
            }
        });
        // Dots for the first page are drawn here because onPageSelected does not fire for the
        // starting page.
        showIndicator(0, pages);
    }

    private View page(List<String> codes) {
        final List<String> keys = new ArrayList<String>(codes);
        // keys is a fresh list, so adding the delete key leaves untouched the shared list that
        // codes is a subList of.
        keys.add("/DEL");
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        // The base ArrayAdapter binds each key's text into emoji_item_text. The override then
        // replaces that text with the emoji character, or with a fixed character for the delete
        // key.
        grid.setAdapter(new ArrayAdapter<String>(context, R.layout.emoji_item, R.id.emoji_item_text, keys) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                String key = keys.get(position);
                ((TextView) view.findViewById(R.id.emoji_item_text)).setText(
                        "/DEL".equals(key) ? "\u232B" : MoonUtil.EMOTICONS.get(key));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes keys, so the last cell on every page reports "/DEL".
                listener.onEmojiSelected(keys.get(position));
            }
        });
        return grid;
    }

    private void showIndicator(int index, int pages) {
        pageIndicator.removeAllViews();
        // One page or none shows no dots; the old ones are still cleared above.
        if (pages <= 1) {
            return;
        }
        for (int i = 0; i < pages; i++) {
            ImageView dot = new ImageView(context);
            // All dots are rebuilt on each page change, with only the one at index marked
            // selected.
            dot.setBackgroundResource(i == index ? R.drawable.moon_page_selected : R.drawable.moon_page_unselected);
            pageIndicator.addView(dot);
        }
    }
}
