/*
 * Builds an AlertDialog around a DatePicker set to the current date, with OK and cancel buttons
 * that both route to onClick. Only the positive button reaches the listener, and a null listener
 * makes OK just close the dialog.
 */
package com.quameza.android.jxt.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date picker dialog that opens at today and reports the day only when OK is pressed.
 */
public class DataDayPicker extends AlertDialog implements DialogInterface.OnClickListener {

    private final DatePicker datePicker;
    private final OnDateTimeSetListener listener;

    public interface OnDateTimeSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    public DataDayPicker(Context context, OnDateTimeSetListener listener) {
        super(context);
        this.listener = listener;
        datePicker = new DatePicker(context);
        Calendar c = Calendar.getInstance();
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            // Clearing focus makes a value still being typed into a picker field be taken in
            // before the date is read.
            datePicker.clearFocus();
            // Month is zero-based as in Calendar, so March arrives as 2.
            listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}
