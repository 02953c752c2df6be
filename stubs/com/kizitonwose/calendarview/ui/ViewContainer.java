/*
 * Stand-in for CalendarView 1.x's ViewContainer (com.kizitonwose.calendarview, not served by the
 * registry): holds one day or month header view for its binder.
 */
package com.kizitonwose.calendarview.ui;

import android.view.View;

public abstract class ViewContainer {
    private final View view;

    public ViewContainer(View view) {
        this.view = view;
    }

    public final View getView() {
        return view;
    }
}
