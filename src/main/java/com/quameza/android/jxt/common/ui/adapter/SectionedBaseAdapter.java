/*
 * Each list position is resolved by locate, which walks the sections from the first and counts one
 * header row plus getCountForSection rows for each. getItem, getItemId, getView and
 * getItemViewType go through it, and getCount sums the same row counts. All of them are final, so
 * the mapping stays consistent. Headers give a null item, id -1 and view type 0.
 */
package com.quameza.android.jxt.common.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list in sections: each section is a header row followed by its item rows. Subclasses answer
 * by (section, position in section); this class maps list positions onto them.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Each section adds its items plus its header: sizes 2 and 0 give 3 + 1 = 4 rows, so
            // an empty section still shows its header.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    /**
     * {section, position in section}, where -1 as position means the section's header.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = getCountForSection(section) + 1;
            if (position < start + rows) {
                // Subtracting one more than the section start puts the header at -1. With sizes 2
                // and 3, position 3 gives {1, -1} and position 5 gives {1, 1}.
                return new int[]{section, position - start - 1};
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    public final boolean isSectionHeader(int position) {
        return locate(position)[1] < 0;
    }

    @Override
    public final Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public final long getItemId(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? -1 : getItemId(at[0], at[1]);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent)
                : getItemView(at[0], at[1], convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public final int getViewTypeCount() {
        // Matches the two type constants, which must stay below this count.
        return 2;
    }
}
