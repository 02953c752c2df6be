/*
 * Binds the stats calendar list item. It holds monthTitle, prevMonth, nextMonth, a CalendarView
 * from the kizitonwose calendar library, a divider and btnViewDetailedStats. bind looks up the six
 * children in order and throws an exception naming the first missing one. The divider is required
 * but not exposed. inflate creates the ConstraintLayout root and passes it to bind.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.kizitonwose.calendarview.CalendarView;

public final class StatsCalendarListItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView btnViewDetailedStats;
    /**
     * The imported library CalendarView type, not android.widget.CalendarView. The cast in bind
     * throws ClassCastException if the layout uses the platform widget under this ID.
     */
    public final CalendarView calendar;
    public final TextView monthTitle;
    public final AppCompatImageView nextMonth;
    public final AppCompatImageView prevMonth;

    public StatsCalendarListItemBinding(ConstraintLayout rootView, TextView btnViewDetailedStats, CalendarView calendar, View divider, TextView monthTitle, AppCompatImageView nextMonth, AppCompatImageView prevMonth) {
        this.rootView = rootView;
        this.btnViewDetailedStats = btnViewDetailedStats;
        this.calendar = calendar;
        this.monthTitle = monthTitle;
        this.nextMonth = nextMonth;
        this.prevMonth = prevMonth;
    }

    /**
     * missingId advances before each lookup, so the exception names the first absent ID. For
     * example, with btnViewDetailedStats and calendar present but no divider, the message names
     * divider, and monthTitle, nextMonth and prevMonth are not searched.
     */
    public static StatsCalendarListItemBinding bind(View view) {
        int missingId = R.id.btnViewDetailedStats;
        TextView btnViewDetailedStats = (TextView) view.findViewById(R.id.btnViewDetailedStats);
        if (btnViewDetailedStats != null) {
            missingId = R.id.calendar;
            CalendarView calendar = (CalendarView) view.findViewById(R.id.calendar);
            if (calendar != null) {
                missingId = R.id.divider;
                View divider = view.findViewById(R.id.divider);
                if (divider != null) {
                    missingId = R.id.monthTitle;
                    TextView monthTitle = (TextView) view.findViewById(R.id.monthTitle);
                    if (monthTitle != null) {
                        missingId = R.id.nextMonth;
                        AppCompatImageView nextMonth = (AppCompatImageView) view.findViewById(R.id.nextMonth);
                        if (nextMonth != null) {
                            missingId = R.id.prevMonth;
                            AppCompatImageView prevMonth = (AppCompatImageView) view.findViewById(R.id.prevMonth);
                            if (prevMonth != null) {
                                return new StatsCalendarListItemBinding((ConstraintLayout) view, btnViewDetailedStats, calendar, divider, monthTitle, nextMonth, prevMonth);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static StatsCalendarListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * attachToRoot stays false so bind receives the item root. The root is added to viewGroup only
     * when attachToParent is true, which then requires viewGroup to be non-null.
     */
    public static StatsCalendarListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.stats_calendar_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
