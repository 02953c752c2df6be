package app.stats.flow

import com.brivirel.fasting.tracker.stats.StatsFragment
import com.kizitonwose.calendarview.CalendarView
import app.core.sos.Analytics

class CalendarScrollRunnable(
    private val fragment: StatsFragment,
    private val calendarView: CalendarView
) : Runnable {
    override fun run() {
        // Uses the month of the first selected date; throws NullPointerException without a
        // selection.
        calendarView.scrollToMonth(
            Analytics.toYearMonth(fragment.calendarSelection.selectedDates()!!.first)
        )
    }
}
