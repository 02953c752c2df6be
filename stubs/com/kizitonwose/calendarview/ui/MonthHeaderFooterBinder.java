/*
 * Stand-in for CalendarView 1.x's MonthHeaderFooterBinder (com.kizitonwose.calendarview, not
 * served by the registry): makes the container of a month header view once, and binds a month to
 * it on each show.
 */
package com.kizitonwose.calendarview.ui;

import android.view.View;

import com.kizitonwose.calendarview.model.CalendarMonth;

public interface MonthHeaderFooterBinder<T extends ViewContainer> {
    T create(View view);

    void bind(T container, CalendarMonth month);
}
