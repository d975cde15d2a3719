/*
 * The constructor inflates pick_date_time, fills both pickers with the current moment, then
 * stretches the window to full width and centres it. findViews must run before setDateTime because
 * it is what assigns datePicker and timePicker. Both buttons go to onClick: positive hands the
 * read values to the listener if one is set, and negative calls cancel.
 */
package com.quameza.android.jxt.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.quameza.android.jxt.parent.R;

import java.util.Calendar;

/**
 * A date and 24-hour time picker dialog that starts at the current moment and reports the date and
 * time only when the positive button is pressed.
 */
public class DataTimePicker extends AlertDialog implements DialogInterface.OnClickListener {

    private Context context;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private OnDateTimeSetListener mDateTimeSetListener;

    public interface OnDateTimeSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, int hour, int minute);
    }

    public DataTimePicker(Context context, OnDateTimeSetListener dateTimeSetListener) {
        super(context, R.style.AppDate);
        this.context = context;
        mDateTimeSetListener = dateTimeSetListener;

        findViews();
        setDateTime();

        // Full width, content height, centred vertically, and the window uses the input-method
        // animation.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
    }

    void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.pick_date_time, null);
        datePicker = (DatePicker) view.findViewById(R.id.datepicker);
        timePicker = (TimePicker) view.findViewById(R.id.timepicker);
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), this);
    }

    void setDateTime() {
        final Calendar c = Calendar.getInstance();
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        // With the 24-hour view, a moment of 14:05 shows as hour 14 and minute 5, and those are
        // the values the listener later receives.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_POSITIVE:
                // monthOfYear is zero-based and hour runs 0 to 23; without a listener the positive
                // button only closes the dialog.
                if (mDateTimeSetListener != null)
                    mDateTimeSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                break;

            case BUTTON_NEGATIVE:
                // Calls cancel rather than dismiss, so any cancel listener set on the dialog also
                // runs.
                cancel();
                break;
        }
    }
}
