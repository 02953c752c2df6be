/*
 * Stand-in for CalendarView 1.x's CalendarDay (com.kizitonwose.calendarview, not served by the
 * registry): a date in a month's weeks and the month it belongs to.
 */
package com.kizitonwose.calendarview.model;

import org.threeten.bp.LocalDate;

public final class CalendarDay {
    private final LocalDate date;
    private final DayOwner owner;

    public CalendarDay(LocalDate date, DayOwner owner) {
        this.date = date;
        this.owner = owner;
    }

    public LocalDate getDate() {
        return date;
    }

    public DayOwner getOwner() {
        return owner;
    }
}
