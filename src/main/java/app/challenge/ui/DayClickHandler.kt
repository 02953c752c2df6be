/*
 * Handles a tap on a ProgramDaysAdapter day: only an uncompleted day up to today becomes selected,
 * which rebinds the list and notifies onDaySelected.
 */
package app.challenge.ui

import app.date.range.DateHelper

internal class DayClickHandler(private val adapter: ProgramDaysAdapter) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val item = adapter.days[index]
        if (!item.completed && item.date <= DateHelper.today()) {
            adapter.selectedIndex = index
            adapter.notifyDataSetChanged()
            adapter.onDaySelected?.invoke(index)
        }
    }
}
