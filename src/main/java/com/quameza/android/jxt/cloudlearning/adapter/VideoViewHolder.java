/*
 * Binds one CloudCourse to a list row built from item_list_my_coudcourse. inflate looks up the
 * row's views once, refresh casts the item, keeps it and fills the views, and refreshCurrentItem
 * repeats that for the kept course. The cover, live badge, start time and price each depend on a
 * field of the course, and every branch sets its views' visibility explicitly.
 */
package com.quameza.android.jxt.cloudlearning.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.bean.cloudcourse.CloudCourse;
import com.base.fsr.uikit.adapter.TViewHolder;
import com.quameza.android.jxt.attendance.util.DateUtils;
import com.quameza.android.jxt.common.util.MoneyUtil;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class VideoViewHolder extends TViewHolder implements
        View.OnClickListener {
    private View topLine;
    private ImageView imgCourseCover;
    private TextView tvCourseCoverName;
    private TextView tvCourseCoverTeacher;
    private LinearLayout lllCourseCover;
    private TextView tvCourseLive;
    private TextView tvCourseName;
    private TextView tvCourseCount;
    private TextView tvCourseTime;
    private TextView tvCoursePrice;
    private View bottomLine;

    private CloudCourse cloudCourse;

    @Override
    protected int getResId() {
        return R.layout.item_list_my_coudcourse;
    }

    @Override
    protected void inflate() {
        topLine = view.findViewById(R.id.top_line);
        imgCourseCover = (ImageView) view.findViewById(R.id.item_cloudcourse_img);
        tvCourseCoverName = (TextView) view.findViewById(R.id.item_cloudcourse_img_name);
        tvCourseCoverTeacher = (TextView) view.findViewById(R.id.item_cloudcourse_img_teacher);
        lllCourseCover = (LinearLayout) view.findViewById(R.id.item_cloudcourse_img_ll);
        tvCourseLive = (TextView) view.findViewById(R.id.item_cloudcourse_img_live);
        tvCourseName = (TextView) view.findViewById(R.id.item_cloudcourse_name);
        tvCourseCount = (TextView) view.findViewById(R.id.item_cloudcourse_count);
        tvCourseTime = (TextView) view.findViewById(R.id.item_cloudcourse_time);
        tvCoursePrice = (TextView) view.findViewById(R.id.item_cloudcourse_price);
        bottomLine = view.findViewById(R.id.bottom_line);
    }

    /**
     * Re-binds the stored course, for example after its fields changed; before the first refresh
     * it does nothing.
     */
    public void refreshCurrentItem() {
        if (cloudCourse != null) {
            refresh(cloudCourse);
        }
    }

    @Override
    protected void refresh(Object item) {
        // The cast throws ClassCastException for any item that is not a CloudCourse.
        cloudCourse = (CloudCourse) item;
        updateBackground();
        updateContents();
    }

    private void updateBackground() {
        bottomLine.setVisibility(View.VISIBLE);
    }

    private void updateContents() {
        tvCourseName.setText(cloudCourse.getName());
        tvCourseCount.setText(context.getString(R.string.total_num, cloudCourse.getTotalNum()));
        // Each branch sets the overlay's visibility explicitly, so a second bind of this holder
        // does not keep the previous course's overlay state.
        if (Util.isEmpty(cloudCourse.getMainImg())) {
            // no cover image: show the default cover with name and lecturer overlaid
            lllCourseCover.setVisibility(View.VISIBLE);
            Picasso.with(context).load(R.drawable.ic_cloud_course_default).into(imgCourseCover);
            tvCourseCoverName.setText(cloudCourse.getName());
            tvCourseCoverTeacher.setText(context.getString(R.string.lecturer_name, cloudCourse.getLecturerName()));
        } else {
            lllCourseCover.setVisibility(View.GONE);
            Picasso.with(context).load(cloudCourse.getMainImg()).into(imgCourseCover);
        }

        // Putting the constant first makes a null flag count as not live; only the exact lowercase
        // y shows the badge and the start time.
        if ("y".equals(cloudCourse.getIsLive())) {
            tvCourseTime.setVisibility(View.VISIBLE);
            tvCourseTime.setText(context.getString(R.string.start_livetime,
                    DateUtils.getDateTime(new Date(cloudCourse.getCurrentContentStarttime()))));
            tvCourseLive.setVisibility(View.VISIBLE);
        } else {
            tvCourseTime.setVisibility(View.GONE);
            tvCourseLive.setVisibility(View.GONE);
        }
        try {
            // price is stored in fen
            if (cloudCourse.getSellPrice() == 0) {
                tvCoursePrice.setText(context.getString(R.string.lesson_free));
            } else {
                String price = MoneyUtil.fromFenToYuan(String.valueOf(cloudCourse.getSellPrice()));
                tvCoursePrice.setText(context.getString(R.string.totalprice, price));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
    }


}
