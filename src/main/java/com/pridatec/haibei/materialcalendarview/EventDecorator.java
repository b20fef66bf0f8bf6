/*
 * Marks a fixed set of calendar days with a coloured dot. The calendar asks shouldDecorate about
 * each day, and decorate adds the dot to the days that match.
 */
package com.pridatec.haibei.materialcalendarview;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * 在指定日期下方绘制圆点标记
 */
public class EventDecorator implements DayViewDecorator {
    private final int color;
    private final HashSet<CalendarDay> dates;


    public EventDecorator(int color, Collection<CalendarDay> data) {
        this.color = color;
        // The days are copied into a hash set, so each check in shouldDecorate is a constant-time
        // lookup.
        dates = new HashSet<>(data);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The dot has radius 5.
        view.addSpan(new DotSpan(5, color));
    }
}
