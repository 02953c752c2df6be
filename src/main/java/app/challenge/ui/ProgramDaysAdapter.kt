/*
 * Lists every program day and keeps track of which one is selected. At construction it builds one
 * DayItem per date, picks the initial selection and calls onDaySelected straight away, so that
 * callback runs before the adapter is attached. When attached, it scrolls to the selected day.
 */
package app.challenge.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.program.preset.BaseProgram
import org.threeten.bp.LocalDate

internal class ProgramDaysAdapter(
    program: BaseProgram,
    initialDay: Int?,
    val onDaySelected: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<DayViewHolder>() {

    val days: List<DayItem>

    var selectedIndex: Int

    override fun getItemCount() = days.size

    init {
        val programDays = program.getDays()
        days = programDays.mapIndexed { index, date ->
            val actualTasksCount = program.groupMarksByDay()[index.toLong()]?.size ?: 0
            val plannedTasksCount = program.challenges[index].size
            val isPassed = actualTasksCount == plannedTasksCount
            val isFirst = index == 0
            val isLast = index == programDays.size - 1
            DayItem(date = date, completed = isPassed, hideLeftLink = isFirst, hideRightLink = isLast)
        }
        // Without an initial day, the day whose date is today is selected.
        selectedIndex = initialDay ?: days.indexOfFirst { it.date == LocalDate.now() }
        val position = days.indexOfFirst { it.date == days[selectedIndex].date }.takeIf { it >= 0 } ?: 0
        onDaySelected?.invoke(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val selectedDay = days.indexOfFirst { it.date == days[selectedIndex].date }
        recyclerView.scrollToPosition(selectedDay)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        return DayViewHolder(parent, DayClickHandler(this))
    }

    /**
     * Each row gets the selected date and whether its left and right neighbours are completed; the
     * first and last rows get false for the missing side.
     */
    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        holder.bindDay(
            days[position],
            days[selectedIndex].date,
            position > 0 && days[position - 1].completed,
            position < days.size - 1 && days[position + 1].completed
        )
    }
}
