/*
 * Stand-in for CalendarView 1.x's ScrollMode (com.kizitonwose.calendarview, not served by the
 * registry): months scroll freely, or one page (month) at a time.
 */
package com.kizitonwose.calendarview.model;

public enum ScrollMode {
    CONTINUOUS, PAGED
}
