/*
 * Shows a calendar of the current year, up to today's month, together with the logged-in parent's
 * child's check-in records for the selected day. On start, the single child is selected directly,
 * or a PickChildView dialog asks which child when there are several. onSelect stores the child id
 * and loads data for currDate. Turning the month resets currDate and starts a new request. Each
 * response is grouped by calendar day into cacheMap, and tapping a day only reads that map and
 * redraws the list. The fields data, cacheMap, currDate and currCalendarDay are shared by the
 * callbacks, the list adapter and the decorators.
 */
package com.quameza.android.jxt.attendance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.HttpSchoolServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.StudentCheckin;
import com.android.http.sdk.util.Util;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.attendance.util.DateUtils;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.dialog.PickChildView;
import com.quameza.android.jxt.common.ui.popwindow.SelectChildListener;
import com.quameza.android.jxt.parent.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateChangedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.custom.MyDecorator;
import com.prolificinteractive.materialcalendarview.custom.MyUnDecorator;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import shared.local.data.SharedStatic;

public class AttendanceActivity extends ToolbarActivity implements OnDateChangedListener,
        OnMonthChangedListener, SelectChildListener {
    private Context context;
    private MaterialCalendarView widget;
    private TextView tvDate;
    /**
     * Formats the year-and-month header text in tvDate, which replaces the calendar's hidden top
     * bar.
     */
    private static final SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    private View detailView;
    private ImageView emptyView;
    /**
     * Holds the check-in records of the latest response, keyed by the day of each record's check
     * time. It is emptied on each month change and before each response is stored.
     */
    private HashMap<CalendarDay, List<StudentCheckin>> cacheMap;
    /**
     * The rows the list shows, meaning the cacheMap entry for currCalendarDay. It is null when
     * that day has no records.
     */
    private List<StudentCheckin> data;
    private ListView lv;
    private Adapter adapter;
    private CalendarDay currCalendarDay; //选择日期
    /**
     * Holds the date string of the latest request. getData compares responses against it so that a
     * reply for an earlier month is dropped.
     */
    private String currDate;
    private List<ChildInfo> childInfos;
    /**
     * Captured once when the activity is built. year, month and day describe "today" for the
     * calendar range, the disabled days and the today marker. month is passed to Calendar.set as a
     * month index.
     */
    final long time = System.currentTimeMillis();
    final int year = DateUtils.getYear(time);
    final int month = DateUtils.getMonth(time);
    final int day = DateUtils.getDay(time);

    /**
     * 启动 AttendanceActivity
     */
    public static void start(Activity activity, int requestCode) {
        AttendanceActivity.start(activity, requestCode, null);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP together with SINGLE_TOP brings back an existing instance instead of
     * stacking a new one. The extras of the optional intent are copied into the launch intent.
     */
    public static void start(Activity activity, int requestCode,
                             Intent intent) {
        Intent intentEx = new Intent();
        intentEx.setClass(activity, AttendanceActivity.class);
        intentEx.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (intent != null) {
            intentEx.putExtras(intent);
        }

        activity.startActivityForResult(intentEx, requestCode);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_attendance_lay;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        this.context = this;
        setToolbarTitle("考勤查询");
        // Children of the logged-in account. Their count decides below whether a picker dialog
        // appears.
        this.childInfos= EwxCache.getAccount().getChildInfos();

        //初始化日历
        initCalendarView();

        //初始化数据
        cacheMap = new HashMap<>();
        data = new ArrayList<>();
        currCalendarDay = CalendarDay.from(new Date(time));
        // The first request uses the current date in format 11. onMonthChanged later replaces it
        // with the shown month's date.
        currDate = com.android.http.sdk.util.Util.DateToString(new Date(System.currentTimeMillis()), 11);
        adapter = new Adapter();
        lv.setAdapter(adapter);

        // With no children, the activity shows a toast and stops here, so no request is made and
        // the list stays empty.
        if (childInfos == null || childInfos.size() <= 0) {
            com.quameza.android.jxt.common.util.Util.showToast(bActivity,  "没有小孩");
            return;
        }

        if (childInfos.size() == 1) {
            onSelect(childInfos.get(0));
        }else {
            PickChildView pickChildView = new PickChildView(this, this);
            pickChildView.showChildDialog(childInfos);
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the caller RESULT_FIRST_USER when the user leaves with the back button.
        setResult(Activity.RESULT_FIRST_USER);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    private void initCalendarView() {
        detailView = findViewById(R.id.attendance_detail_layout);
        emptyView = (ImageView) findViewById(R.id.empty_retry_view);
        lv = (ListView) findViewById(R.id.attendance_lv);

        // Rows slide in from the bottom one after another, each starting 0.4 of the animation's
        // length after the previous row.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        LayoutAnimationController lac = new LayoutAnimationController(anim);
        lac.setDelay(0.4f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        lv.setLayoutAnimation(lac);

        tvDate = (TextView) findViewById(R.id.attendance_date_tv);
        widget = (MaterialCalendarView) findViewById(R.id.attendance_calendarView);

        tvDate.setText(FORMATTER.format(new Date(time)));//初始化当月

        // The built-in top bar is hidden. tvDate shows the month instead and is updated in
        // onMonthChanged.
        widget.setTopbarVisible(false);

        widget.setOnDateChangedListener(this);
        widget.setOnMonthChangedListener(this);
        // Making the built-in selection circle transparent leaves the look of the selected day
        // entirely to the decorators set in onDateChanged.
        widget.setSelectionColor(getResources().getColor(R.color.transparent));
        widget.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getTextArray(R.array.my_weekdays)));
        widget.setWeekDayTextAppearance(R.style.calendar_week_style);

        //初始化当天
        Calendar calendar = DateUtils.getCalendar(time);
        widget.setSelectedDate(calendar.getTime());
        //设置日历可显示最小值
        calendar.set(year, 0, 1);
        widget.state().edit().setMinimumDate(calendar.getTime()).commit();

        //设置日历可显示最大值
        calendar.set(year, month, DateUtils.getMaxDayByMonth(year, month));
        widget.state().edit().setMaximumDate(calendar.getTime()).commit();

        //装饰当前日期和无用日期
        widget.addDecorators(
                new DisabledDecorator(),
                new MyDecorator(CalendarDay.from(year, month, day), getResources().getColor(R.color.calendar_curr_day_bg)));
    }

    /**
     * 处理ui更新
     */
    private void updateUI() {
        // Both branches show detailView again after clearData hid it. With no rows, the list's
        // empty view is set to emptyView so the placeholder image appears instead of rows.
        if (data == null || data.isEmpty()) {
            detailView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            lv.setEmptyView(emptyView);//如果没有数据添加空显示view
            adapter.notifyDataSetChanged();
            return;
        }

        detailView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
    }

    private void getData(final String dateString) {
        // Callbacks arrive after the request completes. Every branch dismisses the progress dialog
        // opened by onSelect or onMonthChanged.
        HttpSchoolServerSdk.qryStudentCheckin(AttendanceActivity.this, dateString, new ActionListener<List<StudentCheckin>>() {
            @Override
            public void OK(List<StudentCheckin> obj) {
                // If the month changed while this request was running, currDate no longer matches,
                // and the response is ignored so it cannot overwrite the newer month.
                if (!dateString.equals(currDate)) {
                    return;
                }
                clearData();
                if (obj != null && !obj.isEmpty()) {
                    LogUtil.d("", obj.toString());
                    for (StudentCheckin object : obj) {
                        //将数据分类放到map里
                        CalendarDay tempDay = CalendarDay.from(new Date(object.getCheckTime()));
                        if (cacheMap.containsKey(tempDay)) {
                            cacheMap.get(tempDay).add(object);
                            continue;
                        }

                        //缓存
                        ArrayList<StudentCheckin> tempArr = new ArrayList<>();
                        tempArr.add(object);
                        cacheMap.put(tempDay, tempArr);
                    }

                    // Shows the group for the day already selected. If that day has no records,
                    // data becomes null and updateUI takes the empty branch.
                    data = cacheMap.get(currCalendarDay);
                }
                // HTTPERROR only closes the dialog, so the view keeps whatever clearData left
                // hidden.
                updateUI();
                dismissProgressDialog();
            }

            @Override
            public void ERROR(int errorCode, String errorMessage) {
                // Unlike HTTPERROR, this path refreshes the view, so detailView is shown again
                // with whatever data holds.
                LogUtil.e("", errorMessage);
                updateUI();
                dismissProgressDialog();
                showToast(errorMessage);
            }

            @Override
            public void HTTPERROR(int httpState) {
                dismissProgressDialog();
                showToast("网络连接超时");
            }
        });


    }

    /**
     * 清除数据
     */
    private void clearData() {
        // data may be the same list object as a cacheMap entry. Clearing it empties that entry
        // too, which is harmless because the whole map is cleared next.
        if (data != null && !data.isEmpty()) {
            data.clear();
        }
        if (cacheMap != null && !cacheMap.isEmpty()) {
            cacheMap.clear();
        }
        detailView.setVisibility(View.GONE);//进入时先隐藏
    }

    @Override
    public void onDateChanged(@NonNull MaterialCalendarView widget, @Nullable CalendarDay date) {
        // A day tap is answered from cacheMap only, so days of a month that have not loaded yet
        // show the empty view.
        currCalendarDay = date;
        data = cacheMap.get(date);

        updateUI();

        // All decorators are rebuilt on each tap. When today is the selected day, it gets the
        // selection colour; otherwise it keeps its own colour, while MyUnDecorator paints the
        // newly selected day.
        widget.removeDecorators();
        int id = date.equals(CalendarDay.from(year, month, day)) ? R.color.calendar_day_select_bg : R.color.calendar_curr_day_bg;

        //刷新日历  装饰当前日期和无用日期
        widget.addDecorators(
                new DisabledDecorator(),
                new MyDecorator(CalendarDay.from(year, month, day), getResources().getColor(id)),
                new MyUnDecorator(date, getResources().getColor(R.color.calendar_day_select_bg))
        );
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        tvDate.setText(FORMATTER.format(date.getDate()));
        clearData();//切换月份,清除数据

        // Switching months points currDate at the new month and fetches it. The earlier clearData
        // hides detailView until the response calls updateUI.
        currDate = com.android.http.sdk.util.Util.DateToString(date.getDate(), 11);
        showProgressDialog(this, "加载中...");
        getData(currDate);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissProgressDialog();//页面停止时取消对话框
    }

    @Override
    public void onSelect(ChildInfo stu) {
        // Stores the chosen child's id in SharedStatic before reloading currDate for that child.
        SharedStatic.setChildId(stu.getStudentId());

        showProgressDialog(this, "加载中...");
        getData(currDate);
    }

    /**
     * 不可用天数
     */
    private class DisabledDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) { //超过当前日期的
            // Only the month is compared, and the min/max range already limits the calendar to the
            // current year. If today is the 15th, the 16th and later days of this month are
            // disabled.
            return day.getMonth() == month && day.getDay() > AttendanceActivity.this.day;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }


    //适配器
    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null or empty data gives zero rows, which lets the empty view set in updateUI take
            // over.
            return data == null || data.isEmpty() ? 0 : data.size();
        }

        @Override
        public StudentCheckin getItem(int position) {
            // Returns null when there are no rows; getView then leaves the recycled row's old text
            // untouched.
            return data != null && !data.isEmpty() ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_attendance_lay_item, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.attendance_item_name_tv);
                holder.tvTime = (TextView) convertView.findViewById(R.id.attendance_item_time_tv);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.attendance_item_status_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            StudentCheckin obj = getItem(position);
            if (obj != null) {
                // The student name comes from ContactCache, with the student id as text as the
                // fallback. The check time is shown as hours and minutes.
                holder.tvName.setText(ContactCache.getStudentName(obj.getStudentId(),obj.getStudentId()+""));
                holder.tvTime.setText(String.format("打卡时间%s", new SimpleDateFormat("HH:mm").format(new Date(obj.getCheckTime()))));
                holder.tvStatus.setText(obj.getIsExitDesc());
            }
            return convertView;
        }
    }

    //存储listview数据
    class ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvStatus;
    }



}
