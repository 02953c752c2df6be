package app.challenge.ui

import app.date.range.DateHelper

internal class ChallengeItemClickHandler(private val adapter: ChallengeCalendarAdapter) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // The position must lie within days, or indexing throws.
        adapter.days[position].run {
            // Only days that are not completed and not in the future can be selected
            if (!completed && date <= DateHelper.today()) {
                adapter.selectedDay = date
                // A full refresh also redraws the previously selected day.
                adapter.notifyDataSetChanged()
                adapter.changeDayCallback?.invoke(position, false)
            }
        }
    }
}
