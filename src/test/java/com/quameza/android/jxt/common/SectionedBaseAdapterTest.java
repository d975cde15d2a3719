/*
 * Checks how the sectioned adapter flattens sections into list rows, using sections of 2, 0 and 1
 * items. Each section gives a header row followed by its item rows, so the flat count is three
 * headers plus three items, which makes six.
 */
package com.quameza.android.jxt.common;

import android.view.View;
import android.view.ViewGroup;

import com.quameza.android.jxt.common.ui.adapter.SectionedBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SectionedBaseAdapterTest {

    /** Sections of 2, 0 and 1 items. */
    private final SectionedBaseAdapter adapter = new SectionedBaseAdapter() {
        private final int[] sizes = {2, 0, 1};

        @Override
        public Object getItem(int section, int position) {
            // Each item value encodes its section and position, so the mapping of a flat row can
            // be read straight from getItem.
            return section + ":" + position;
        }

        @Override
        public long getItemId(int section, int position) {
            // Ids are section times 10 plus position. Flat row 5 maps to section 2, position 0,
            // and so to id 20.
            return section * 10 + position;
        }

        @Override
        public int getSectionCount() {
            return sizes.length;
        }

        @Override
        public int getCountForSection(int section) {
            return sizes[section];
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            return null;
        }
    };

    @Test
    public void everySectionIsAHeaderRowThenItsItems() {
        assertEquals(6, adapter.getCount());
        assertTrue(adapter.isSectionHeader(0));
        // Flat layout: row 0 is the header of section 0, rows 1 and 2 are its items, row 3 heads
        // the empty section 1, row 4 heads section 2, and row 5 is its item.
        assertEquals("0:0", adapter.getItem(1));
        assertEquals("0:1", adapter.getItem(2));
        assertTrue(adapter.isSectionHeader(3));
        assertTrue("an empty section is just its header", adapter.isSectionHeader(4));
        assertEquals("2:0", adapter.getItem(5));
        assertEquals(20, adapter.getItemId(5));
        // A header row has no item, so getItem gives null there, and its view type must differ
        // from an item row's so the list does not recycle one kind of view as the other.
        assertNull(adapter.getItem(4));
        assertFalse(adapter.getItemViewType(5) == adapter.getItemViewType(4));
    }
}
