/*
 * Stand-in for CalendarView 1.x's DayBinder (com.kizitonwose.calendarview, not served by the
 * registry): makes the container of a day view once, and binds a day to it on each show.
 */
package com.kizitonwose.calendarview.ui;

import android.view.View;

import com.kizitonwose.calendarview.model.CalendarDay;

public interface DayBinder<T extends ViewContainer> {
    T create(View view);

    void bind(T container, CalendarDay day);
}
