/*
 * Shows a month calendar inside the stats list. The init block wires the detail, previous and next
 * buttons, installs CalendarAdapter's day and header binders, and limits the calendar to months
 * from firstDay's month to the current one. Date clicks and month scrolls leave through the
 * constructor callbacks.
 */
package app.stats.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.calendar.month.CalendarAdapter
import app.calendar.month.SelectionManager
import app.calendar.month.SelectionState
import app.date.range.DateHelper
import com.brivirel.fasting.tracker.databinding.StatsCalendarListItemBinding
import com.dailyburn.fasting.tracker.R
import com.kizitonwose.calendarview.CalendarView

import androidx.recyclerview.widget.SimpleItemAnimator
import java.text.SimpleDateFormat
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

class StatsCalendarViewHolder(
    parent: ViewGroup,
    onDateClicked: (LocalDate) -> Unit,
    val onMonthChanged: (YearMonth) -> Unit,
    val selectionManager: SelectionManager,
    val firstDay: LocalDate
) : BaseStatsViewHolder<StatsListItem.MonthCalendar, StatsCalendarListItemBinding>(
    StatsCalendarListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    /**
     * Bound item, read by each button's listener, so a tap before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: StatsListItem.MonthCalendar
    var binders: CalendarAdapter
    val calendarView: CalendarView = with(binding){
        calendar
    }

    /**
     * Created on first access from the localized month-year pattern and the device's default
     * locale.
     */
    val monthFormatter by lazy {
        SimpleDateFormat(
            itemView.resources.getString(R.string.sdf_format_full_month_year),
            Locale.getDefault()
        )
    }

    class CalendarClickListener(
        val index: Int,
        val holder: StatsCalendarViewHolder
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // Index 0 replaces the selection with a single selection over item.isLoaded; 1 and 2
            // scroll one month back or forward from the item's selectedMonth, so a selected March
            // goes to February or April; any other index throws.
            when (index) {
                0 -> {
                    with(holder){
                        selectionManager.selection = SelectionState.SingleSelection(item.isLoaded)
                    }
                }
                1 -> {
                    holder.binding.calendar.smoothScrollToMonth(holder.item.selectedMonth.minusMonths(1))
                }
                2 -> {
                    holder.binding.calendar.smoothScrollToMonth(holder.item.selectedMonth.plusMonths(1))
                }
                else -> throw NullPointerException()
            }
        }
    }

    init {
        with(binding){
            btnViewDetailedStats.setOnClickListener(CalendarClickListener(0, this@StatsCalendarViewHolder))
            prevMonth.setOnClickListener(CalendarClickListener(1, this@StatsCalendarViewHolder))
            nextMonth.setOnClickListener(CalendarClickListener(2, this@StatsCalendarViewHolder))
            // Paged mode snaps scrolling to whole months.
            calendar.scrollMode = com.kizitonwose.calendarview.model.ScrollMode.PAGED
        }
        binders = with(CalendarAdapter){
            CalendarAdapter(itemView.context, onDateClicked, selectionManager)
        }
        binding.calendar.dayBinder = binders.dayAdapter
        binding.calendar.monthHeaderBinder = binders.weekAdapter
        val firstMonth = YearMonth.from(firstDay)
        val lastMonth = YearMonth.now()
        val firstDayOfWeek = DateHelper().firstDayOfWeek
        // The range runs from the month containing firstDay through YearMonth.now(), with weeks
        // starting on DateHelper's first day.
        binding.calendar.setup(firstMonth,lastMonth, firstDayOfWeek)
        // Turning off change animations makes a rebound month update in place instead of
        // cross-fading.
        if (binding.calendar.itemAnimator is SimpleItemAnimator){
            (binding.calendar.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }
}
