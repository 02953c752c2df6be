package app.stats.list

import app.core.sos.Analytics

class CalendarBindRunnable(
    val holder: StatsCalendarViewHolder,
    val item: StatsCalendarItem
) : Runnable{
    override fun run() {
        with(holder.binders) {
            dayData = item.monthData
            // The adapter's month comes from the first monthData key; an empty map leaves the
            // previous month unchanged.
            dayData.entries.firstOrNull()?.let { selectedMonth = Analytics.toYearMonth(it.key) }
        }
        holder.binding.calendar.monthScrollListener = {
            holder.onMonthChanged(it.yearMonth)
        }
        holder.binding.calendar.notifyMonthChanged(item.selectedMonth)
    }
}
