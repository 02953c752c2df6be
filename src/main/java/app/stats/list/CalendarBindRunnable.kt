package app.stats.list

import org.threeten.bp.YearMonth



class CalendarBindRunnable(
    val holder: StatsCalendarViewHolder,
    val item: StatsListItem.MonthCalendar
) : Runnable{
    override fun run() {
        with(holder.binders) {
            dayData = item.data
            // The item's month: its data may begin with a day of the month before (the query
            // reaches back to the last window that started before the month).
            selectedMonth = item.selectedMonth
        }
        holder.binding.calendar.monthScrollListener = {
            holder.onMonthChanged(it.yearMonth)
        }
        holder.binding.calendar.notifyMonthChanged(item.selectedMonth)
    }
}
