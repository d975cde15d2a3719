/*
 * Stands in for the MyUnDecorator of a customised material-calendarview build, which is not
 * served: it marks the chosen day with a round spot of the given colour drawn as its selection,
 * and white text, so the transparent selection colour of the calendar does not hide it.
 */
package com.prolificinteractive.materialcalendarview.custom;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class MyUnDecorator extends MyDecorator {

    public MyUnDecorator(CalendarDay day, int color) {
        super(day, color);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(spot());
        view.addSpan(new ForegroundColorSpan(Color.WHITE));
    }
}
