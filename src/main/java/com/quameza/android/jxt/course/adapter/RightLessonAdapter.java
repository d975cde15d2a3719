/*
 * Feeds the scrolling part of the timetable. Each RightModel is one period: its start and end
 * times and seven texts, one per weekday. getView writes the times, then puts text i into the day
 * cell DAY_IDS[i], rendering the text as HTML or leaving the cell blank when there is none.
 */
package com.quameza.android.jxt.course.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quameza.android.jxt.course.model.RightModel;
import com.quameza.android.jxt.parent.R;

import java.util.List;

/**
 * The scrolling part of the timetable: per row the period's times, then its lesson on each day
 * from Monday to Sunday; a day without a lesson stays blank.
 */
public class RightLessonAdapter extends BaseAdapter {

    /**
     * Cell ids run from Monday to Sunday; index i must match the model's text at index i.
     */
    private static final int[] DAY_IDS = {R.id.course_day1_tv, R.id.course_day2_tv, R.id.course_day3_tv,
            R.id.course_day4_tv, R.id.course_day5_tv, R.id.course_day6_tv, R.id.course_day7_tv};

    private Context context;
    private List<RightModel> list;

    public RightLessonAdapter(Context context, List<RightModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_right_item, parent, false);
        }
        RightModel model = list.get(position);
        ((TextView) convertView.findViewById(R.id.course_time_tv)).setText(model.getStartTime() + "\n" + model.getEndTime());
        // This order must match DAY_IDS, so that the first text lands in the first day cell.
        String[] texts = {model.getText1(), model.getText2(), model.getText3(), model.getText4(), model.getText5(),
                model.getText6(), model.getText7()};
        // A null text clears the cell, which is needed because a reused row view would otherwise
        // keep the previous row's lesson; other text is parsed as HTML, so markup in it shows as
        // styling.
        for (int i = 0; i < DAY_IDS.length; i++) {
            ((TextView) convertView.findViewById(DAY_IDS[i])).setText(texts[i] == null ? "" : Html.fromHtml(texts[i]));
        }
        return convertView;
    }
}
