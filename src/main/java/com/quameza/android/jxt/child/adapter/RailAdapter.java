package com.quameza.android.jxt.child.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.WatchRail;
import com.quameza.android.jxt.child.activity.RailEditActivity;
import com.quameza.android.jxt.parent.R;

import java.util.List;

/**
 * Lists a child's geofences, showing each one's name and alarm type, and opens RailEditActivity
 * for a fence when its settings icon is tapped. getView recycles rows through a ViewHolder kept in
 * the view's tag and builds the type text with railTypeDesc. Each tap packs the child and the
 * chosen WatchRail into an Intent and starts the edit screen from the Activity held at
 * construction.
 */
public class RailAdapter extends BaseAdapter {
    /**
     * Kept, not just a Context, because RailEditActivity.start is called with this Activity.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private List<WatchRail> railList;
    /**
     * The same ChildInfo goes into every row's edit intent under "bind_watch".
     */
    private ChildInfo myChild;

    public RailAdapter(Activity activity, ChildInfo watch, List<WatchRail> railList) {
        this.inflater = LayoutInflater.from(activity);
        this.railList = railList;
        this.activity = activity;
        this.myChild = watch;
    }

    @Override
    public int getCount() {
        return railList == null ? 0 : railList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, a position past the end still throws from the list's get.
        return railList == null ? null : railList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_watch_rail_list, null);
            viewHolder.railNameTV = (TextView) convertView.findViewById(R.id.watch_rail_item_name);
            viewHolder.railDescTV = (TextView) convertView.findViewById(R.id.watch_rail_item_desc);
            viewHolder.railSetTV = (ImageView) convertView.findViewById(R.id.watch_rail_item_set);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so each freshly set click listener sends the fence that this row shows now.
        final WatchRail rail = railList.get(position);
        viewHolder.railNameTV.setText(rail.getName());
        viewHolder.railDescTV.setText(railTypeDesc(rail.getWarnType()));
        viewHolder.railSetTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The edit screen receives both the child and the fence as extras under these two
                // keys.
                intent.putExtra("bind_watch", myChild);
                intent.putExtra("watch_rail", rail);
                RailEditActivity.start(activity, 123, intent);
            }
        });
        return convertView;
    }

    /**
     * Type 1 alarms on entering the fence, 2 on leaving, 3 on both; any other type gives an empty
     * description.
     */
    private String railTypeDesc(int type) {
        String desc = "";
        switch (type) {
            case 1:
                desc = "报警方式：进围栏报警";
                break;
            case 2:
                desc = "报警方式：出围栏报警";
                break;
            case 3:
                desc = "报警方式：进出围栏报警";
                break;
            default:
                break;
        }
        return desc;
    }

    /**
     * Holds the looked-up name, description and settings views so a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        private TextView railNameTV;
        private TextView railDescTV;
        private ImageView railSetTV;
    }

}
