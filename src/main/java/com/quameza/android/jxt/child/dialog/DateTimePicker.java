/*
 * AlertDialog holding a 24-hour TimePicker that starts at the current hour and minute, stretched
 * to screen width and centred. The constructor inflates the layout and adds OK and Cancel buttons
 * that share this class as their click handler, then fills the picker. OK passes the chosen hour
 * and minute to the OnTimeSetListener, and Cancel cancels the dialog.
 */
package com.quameza.android.jxt.child.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.quameza.android.jxt.parent.R;

import java.util.Calendar;

public class DateTimePicker extends AlertDialog implements DialogInterface.OnClickListener{

    private Context context;
    private TimePicker timePicker;
    private OnTimeSetListener mTimeSetListener;
    /**
     * Receives the confirmed time. Only hour (0–23) and minute arrive, together with the picker
     * itself.
     */
    public interface OnTimeSetListener {
        void onDateSet(TimePicker view, int hour, int min);
    }
    public DateTimePicker(Context context,OnTimeSetListener timeSetListener) {
        super(context, R.style.AppDate);
        this.context = context;
        mTimeSetListener = timeSetListener;
        
        // findViews has to run before setDateTime, which uses the timePicker field that findViews
        // assigns.
        findViews();
        setDateTime();
        
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
    }
    
    void findViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.pick_time, null);
        timePicker = (TimePicker)view.findViewById(R.id.timepicker);
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), this);
        
    }
    
     void setDateTime() {

            final Calendar c = Calendar.getInstance();

            final int hour = c.get(Calendar.HOUR_OF_DAY);
            final int minute = c.get(Calendar.MINUTE);
            // 24-hour mode is set first so HOUR_OF_DAY (0–23) can be passed in unchanged; for
            // example, 21:05 appears as 21:05 rather than 9:05 PM.
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay,
                        int minute) {
                    Calendar.getInstance();

                }
            });
        }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case BUTTON_POSITIVE:
            // A null listener is allowed; OK then does nothing here, and the alert dialog's own
            // button handling still closes the dialog.
            if(mTimeSetListener!=null)
                mTimeSetListener.onDateSet(timePicker,timePicker.getCurrentHour(),timePicker.getCurrentMinute());
            break;

        case BUTTON_NEGATIVE:
            cancel();
            break;
       }
    }
    
}
