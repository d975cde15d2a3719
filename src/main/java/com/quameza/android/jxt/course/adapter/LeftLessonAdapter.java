/*
 * Feeds the fixed left column of the timetable, one image per row, with each entry of the list
 * being a drawable resource id.
 */
package com.quameza.android.jxt.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quameza.android.jxt.parent.R;

import java.util.List;

/**
 * The fixed left column of the timetable: one picture per row (the period number, midday rest or
 * after school), given as drawable ids.
 */
public class LeftLessonAdapter extends BaseAdapter {

    private Context context;
    private List<Integer> list;

    public LeftLessonAdapter(Context context, List<Integer> list) {
        this.context = context;
        // The list is kept as given, so the caller's later changes to it appear on the next
        // redraw.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed drawable id for the row.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Row views are inflated once and then reused; each call only swaps the image.
            convertView = LayoutInflater.from(context).inflate(R.layout.course_left_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.course_left_img)).setImageResource(list.get(position));
        return convertView;
    }
}
