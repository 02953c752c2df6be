/*
 * Holds a month header view and the week-legend LinearLayout whose children WeekLegendBinder
 * labels.
 */
package app.calendar.month

import android.view.View
import android.widget.LinearLayout
import com.dailyburn.fasting.tracker.R
import com.kizitonwose.calendarview.ui.ViewContainer

class WeekLegendHolder(view: View) : ViewContainer(view) {
    var legendContainer: LinearLayout = view.findViewById(R.id.month_week_legend)!!
}
