/*
 * Stands in for the MyDecorator of a customised material-calendarview build, which is not
 * served: it fills the background of one day with a round spot of the given colour.
 */
package com.prolificinteractive.materialcalendarview.custom;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class MyDecorator implements DayViewDecorator {

    private final CalendarDay day;
    private final int color;

    public MyDecorator(CalendarDay day, int color) {
        this.day = day;
        this.color = color;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return this.day.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(spot());
    }

    /** A round spot of this decorator's colour. */
    protected ShapeDrawable spot() {
        ShapeDrawable spot = new ShapeDrawable(new OvalShape());
        spot.getPaint().setColor(color);
        return spot;
    }
}
