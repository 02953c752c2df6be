/*
 * Stand-in for CalendarView 1.x's DayOwner (com.kizitonwose.calendarview, not served by the
 * registry): which month a day shown in a month's weeks belongs to.
 */
package com.kizitonwose.calendarview.model;

public enum DayOwner {
    PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}
