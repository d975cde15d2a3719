/*
 * Stands in for the MyUnDecorator of a customised material-calendarview build, which is not
 * served: it marks the chosen day with a round spot of the given colour drawn as its selection,
 * and white text, so the transparent selection colour of the calendar does not hide it.
 */
package com.prolificinteractive.materialcalendarview.custom;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class MyUnDecorator implements DayViewDecorator {

    private final CalendarDay day;
    private final int color;

    public MyUnDecorator(CalendarDay day, int color) {
        this.day = day;
        this.color = color;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return this.day.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        ShapeDrawable spot = new ShapeDrawable(new OvalShape());
        spot.getPaint().setColor(color);
        view.setSelectionDrawable(spot);
        view.addSpan(new ForegroundColorSpan(Color.WHITE));
    }
}
