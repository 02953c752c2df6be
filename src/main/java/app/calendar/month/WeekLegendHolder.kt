package app.calendar.month

import android.view.View
import android.widget.LinearLayout
import com.dailyburn.fasting.tracker.R
import e.q.a.c.j

class WeekLegendHolder(view: View) : j(view) {
    /**
     * The layout must contain month_week_legend, or construction fails on the null lookup.
     */
    var legendContainer: LinearLayout = view.findViewById(R.id.month_week_legend)
}
