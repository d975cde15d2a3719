/*
 * Position helpers for the message list.
 */
package com.netease.nim.demo.common.ui.listview;

import android.view.View;
import android.widget.ListView;

public class ListViewUtil {

    public static void scrollToBottom(final ListView listView) {
        // Posted to run later on the view's thread, so a call made right after changing the data
        // selects the new last row.
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (listView.getAdapter() != null) {
                    listView.setSelection(listView.getAdapter().getCount() - 1);
                }
            }
        });
    }

    /**
     * The tag of the row showing the item at index, or null when that row is not on screen.
     */
    public static Object getViewHolderByIndex(ListView listView, int index) {
        // Child index is item index plus headers minus first visible position: index 10, one
        // header, first visible 8 gives child 3.
        int position = index + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        View child = listView.getChildAt(position);
        return child == null ? null : child.getTag();
    }

    public static boolean isLastMessageVisible(ListView listView) {
        if (listView == null || listView.getAdapter() == null) {
            return false;
        }
        // On an empty list both sides are -1, so this counts as visible.
        return listView.getLastVisiblePosition() >= listView.getAdapter().getCount() - 1;
    }
}
