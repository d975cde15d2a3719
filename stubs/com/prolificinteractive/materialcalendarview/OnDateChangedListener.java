/*
 * Stands in for the OnDateChangedListener of the older material-calendarview releases, which
 * Maven Central no longer serves; 1.4.3 reports a tapped day through OnDateSelectedListener,
 * so this bridge forwards each selection to onDateChanged.
 */
package com.prolificinteractive.materialcalendarview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface OnDateChangedListener extends OnDateSelectedListener {

    void onDateChanged(@NonNull MaterialCalendarView widget, @Nullable CalendarDay date);

    @Override
    default void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        onDateChanged(widget, date);
    }
}
