package app.calendar.month

import app.challenges.performHapticFeedback
import com.brivirel.fasting.tracker.databinding.ItemCalendarDayBinding
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.ViewContainer
import org.threeten.bp.LocalDate

class DayViewHolder(
    val viewBinding: ItemCalendarDayBinding,
    clickListener: ((LocalDate) -> Unit)?,
    selectionManager: SelectionManager
) : ViewContainer(viewBinding.root) {
    lateinit var day: com.kizitonwose.calendarview.model.CalendarDay

    init {
        view.isHapticFeedbackEnabled = true
        view.setOnClickListener {
            val selection = selectionManager.selection
            when {
                selection is SelectionState.SingleSelection -> {
                    // Zero-progress cells cannot be picked. This covers today and days without
                    // data, which the adapter binds with progress 0.
                    if (viewBinding.progress.progress != 0) {
                        view.performHapticFeedback()
                        val date = day.date

                        // The first tap sets the start. A second tap sets the end (the same day
                        // gives a single-day range), and a tap after a full range restarts from this day.
                        when (val start = selectionManager.rangeStart) {
                            null -> {
                                selectionManager.rangeStart = date
                            }
                            else -> when {
                                selectionManager.range != null -> {//there was range already selected
                                    selectionManager.rangeStart = date
                                    selectionManager.rangeEnd = null
                                }
                                date == start -> {//I want to select the single day
                                    selectionManager.rangeEnd = date
                                }
                                else -> selectionManager.rangeEnd = date
                            }
                        }

                        // Writes to rangeStart and rangeEnd bypass the selection setter, so
                        // listeners must be notified here.
                        selectionManager.notifySelectionChanged()
                    }
                }
                // Taps in RangeSelection mode, and taps on days outside the shown month, do
                // nothing.
                selection is SelectionState.NoSelection && day.owner == DayOwner.THIS_MONTH -> {
                    clickListener?.invoke(day.date)
                }
            }
        }
    }
}
