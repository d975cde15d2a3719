/*
 * Gives the message list its view types: a MsgListItem type number indexes HOLDERS to find the
 * view holder class for that row. The view type count is the number of entries in HOLDERS. The
 * adapter also holds a single event listener that callers set and read back through
 * setEventListener and getEventListener.
 */
package com.netease.nim.demo.session.adapter;

import android.content.Context;

import com.netease.nim.demo.common.adapter.TAdapter;
import com.netease.nim.demo.common.adapter.TAdapterDelegate;
import com.netease.nim.demo.common.adapter.TViewHolder;
import com.netease.nim.demo.session.model.MsgListItem;
import com.netease.nim.demo.session.viewholder.MsgViewHolder;
import com.netease.nim.demo.session.viewholder.MsgViewHolderFile;
import com.netease.nim.demo.session.viewholder.MsgViewHolderGuess;
import com.netease.nim.demo.session.viewholder.MsgViewHolderNotification;
import com.netease.nim.demo.session.viewholder.MsgViewHolderPicture;
import com.netease.nim.demo.session.viewholder.MsgViewHolderText;

import java.util.List;

/**
 * The message list's adapter: one view holder class per MsgListItem type.
 */
public class MsgAdapter extends TAdapter<MsgListItem> {

    /**
     * Each class's index is the item type named beside it, so reordering or inserting entries
     * changes which holder draws each type. A type outside 0 to 4 makes getViewHolderByType throw
     * ArrayIndexOutOfBoundsException.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends TViewHolder>[] HOLDERS = new Class[]{
            MsgViewHolderText.class,            // MsgListItem.TYPE_TEXT
            MsgViewHolderPicture.class,         // MsgListItem.TYPE_PICTURE
            MsgViewHolderNotification.class,    // MsgListItem.TYPE_NOTIFICATION
            MsgViewHolderGuess.class,           // MsgListItem.TYPE_GUESS
            MsgViewHolderFile.class};           // MsgListItem.TYPE_FILE

    /**
     * Null until setEventListener is called.
     */
    private MsgViewHolder.ViewHolderEventListener eventListener;

    public MsgAdapter(Context context, List<MsgListItem> items, TAdapterDelegate delegate) {
        super(context, items, delegate);
    }

    @Override
    public int getViewTypeCount() {
        // Five types; every type number a row reports must be below this count for the list to
        // accept it.
        return HOLDERS.length;
    }

    public Class<? extends TViewHolder> getViewHolderByType(int type) {
        return HOLDERS[type];
    }

    public void setEventListener(MsgViewHolder.ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public MsgViewHolder.ViewHolderEventListener getEventListener() {
        return eventListener;
    }
}
