/*
 * Shows a list of MuteTime periods as rows with start and end time, a repeat-days label and an
 * on/off switch, and works the same way as the WatchGuard list adapter. Rows are recycled through
 * a ViewHolder stored in the view's tag, and each bind formats the times, maps the integer date
 * flag to a label and sets the switch from isOpen. A tap toggles the switch locally and then hands
 * the new state and that row's MuteTime to the SwitchListener; saving the change is left to the
 * listener.
 */
package com.quameza.android.jxt.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.android.http.sdk.bean.MuteTime;
import com.quameza.android.jxt.child.enums.SwitchEnum;
import com.quameza.android.jxt.parent.R;

import java.io.Serializable;
import java.util.List;

public class MuteAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MuteTime> muteList;
    /**
     * Not null-checked in onClick, so a row tap with no listener would throw.
     */
    SwitchListener listener;
    public interface SwitchListener {
        void onSwitch(boolean value, MuteTime mute);
    }

    public MuteAdapter(Context context, List<MuteTime> muteList, SwitchListener listener) {
        inflater = LayoutInflater.from(context);
        this.muteList = muteList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return muteList == null ? 0 : muteList.size();
    }

    @Override
    public Object getItem(int position) {
        return muteList == null ? 0 : (Serializable) muteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are looked up once per inflated row; rebinding a recycled row reads them back from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_watch_mutetimes, null);
            viewHolder.startTimeTV = (TextView) convertView.findViewById(R.id.watch_mute_item_starttime);
            viewHolder.endTimeTV = (TextView) convertView.findViewById(R.id.watch_mute_item_endtime);
            viewHolder.dateflagTV = (TextView) convertView.findViewById(R.id.watch_mute_item_dateflag);
            viewHolder.switchCT = (CheckedTextView) convertView.findViewById(R.id.watch_mute_item_switch);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured per bind, so after recycling the new click listener points at the period that
        // is now displayed.
        final MuteTime muteTime = muteList.get(position);
        viewHolder.startTimeTV.setText(fomateTime(muteTime.getStartTime()));
        viewHolder.endTimeTV.setText(fomateTime(muteTime.getEndTime()));
        viewHolder.dateflagTV.setText(getDateFlag(muteTime.getDateFlag()));
        // Checked only if isOpen equals the value of SwitchEnum.ON; anything else, including null,
        // leaves it off.
        viewHolder.switchCT.setChecked(SwitchEnum.ON.getValue().equals(muteTime.getIsOpen()) ? true : false);
        viewHolder.switchCT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckedTextView switchTV = (CheckedTextView) v;
                // The state is flipped before the listener runs, so the listener gets the state
                // after the tap, not before it.
                switchTV.toggle();
                listener.onSwitch(switchTV.isChecked(), muteTime);
            }
        });
        return convertView;
    }

    /**
     * 0 null 1 everyday 2 workDay 3 weekend
     */
    private String getDateFlag(int flag) {
        String desc = "";
        // Flags 1, 2 and 3 give every day, Monday to Friday, or Saturday and Sunday; 0 and every
        // other value give an empty string.
        switch (flag) {
            case 1:
                desc = "每天";
                break;
            case 2:
                desc = "周一、周二、周三、周四、周五";
                break;
            case 3:
                desc = "周六、周日";
                break;
            case 0:
            default:
                break;
        }
        return desc;
    }

    /**
     * For example "2200" gives "22:00"; everything after the second character is kept, so "22005"
     * would give "22:005".
     */
    public String fomateTime(String time) {
        return time.substring(0, 2)+":"+time.substring((2), time.length());
    }

    class ViewHolder {
        private TextView startTimeTV;
        private TextView endTimeTV;
        private TextView dateflagTV;
        private CheckedTextView switchCT;
    }
}
