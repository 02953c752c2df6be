package app.stats.list

import org.threeten.bp.YearMonth



class CalendarBindRunnable(
    val holder: StatsCalendarViewHolder,
    val item: StatsListItem.MonthCalendar
) : Runnable{
    override fun run() {
        with(holder.binders) {
            dayData = item.data
            // The adapter's month comes from the first monthData key; an empty map leaves the
            // previous month unchanged.
            dayData.entries.firstOrNull()?.let { selectedMonth = YearMonth.from(it.key) }
        }
        holder.binding.calendar.monthScrollListener = {
            holder.onMonthChanged(it.yearMonth)
        }
        holder.binding.calendar.notifyMonthChanged(item.selectedMonth)
    }
}
