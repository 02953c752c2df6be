/*
 * Shows each date of a challenge's timeline as a day cell and tracks which day is selected,
 * starting with today. The constructor builds the DayItems from the timeline and the entity's
 * marks. It then reports the selected day's index to changeDayCallback, along with whether that
 * day is already completed or missing from the timeline. On each bind, the adapter tells the
 * holder whether the neighbouring days are completed so it can colour the links between cells.
 */
package app.challenge.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.challenge.model.Challenge
import app.date.range.DateHelper
import org.threeten.bp.LocalDate

internal class ChallengeCalendarAdapter(
    challenge: Challenge,
    val changeDayCallback: ((Int, Boolean) -> Unit)? = null
) : RecyclerView.Adapter<DayViewHolder>() {

    private val marks: List<LocalDate>
    val days: List<DayItem>
    var selectedDay: LocalDate = LocalDate.now()

    val isFinished: Boolean
        get() = days.size - 1 == marks.size

    init {
        // The challenge must have an entity, or this throws.
        val entity = challenge.findEntity()!!
        marks = entity.marks.map { it }
        val timeline = challenge.getTimeline()
        days = timeline.mapIndexed { index, localDate ->
            DayItem(localDate, marks.contains(localDate), index == 0, index == timeline.size - 1)
        }
        changeDayCallback?.run {
            val selectedIndex = days.indexOfFirst { it.date == selectedDay }
            val canForwardScroll = days.any { it.date == selectedDay && !it.completed }
            // The index is -1 when today is outside the timeline, and the flag is then true.
            this(selectedIndex, !canForwardScroll)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Brings the selected day into view once the adapter is attached.
        recyclerView.scrollToPosition(days.indexOfFirst { it.date == selectedDay })
    }

    override fun getItemCount(): Int = days.size

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val day = days[position]
        val withPrev = position > 0 && days[position - 1].completed
        val withNext = (position < days.size - 1) && days[position + 1].completed
        holder.bindDay(day, selectedDay, withPrev, withNext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder =
        DayViewHolder(parent, ChallengeItemClickHandler(this))

    private fun onDayClick(position: Int) {
        val day = days[position]
        // Completed days and days after today cannot be selected.
        if (day.completed || day.date > DateHelper.today()) {
            return
        }
        selectedDay = day.date
        // The flag is false because the chosen day is known to be uncompleted.
        changeDayCallback?.invoke(position, false)
        // Rebinds every cell, because both the old and the new selected cell change appearance.
        notifyDataSetChanged()
    }
}
