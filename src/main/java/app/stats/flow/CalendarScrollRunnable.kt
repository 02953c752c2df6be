/*
 * A Runnable that scrolls the calendar view to the month containing the first selected date.
 */
package app.stats.flow

import com.brivirel.fasting.tracker.stats.StatsFragment
import com.kizitonwose.calendarview.CalendarView
import org.threeten.bp.YearMonth

class CalendarScrollRunnable(
    private val fragment: StatsFragment,
    private val calendarView: CalendarView
) : Runnable {
    override fun run() {
        // Needs a non-null selection when it runs, or `!!` throws.
        calendarView.scrollToMonth(
            YearMonth.from(fragment.calendarSelection.selectedDates()!!.first)
        )
    }
}
