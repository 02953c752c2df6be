/*
 * Holds the selection mode and the picked date range, and reports changes through selectionChanged
 * with a flag telling whether both ends are set. Assigning rangeEnd keeps the start no later than
 * the end, and switching to NoSelection clears both dates before notifying.
 */
package app.calendar.month

import android.graphics.Rect
import org.threeten.bp.LocalDate
import androidx.lifecycle.MutableLiveData

typealias SelectionListener = (SelectionState, Boolean) -> Unit

class SelectionManager(
    val selectionChanged: SelectionListener?,
    val selectionRangeBottomPosition: MutableLiveData<Int>
) {

    var rangeStart: LocalDate? = null
    /**
     * Example: with start on the 10th, assigning the 5th gives start 5th and end 10th; assigning
     * the 10th gives both ends the 10th.
     */
    var rangeEnd: LocalDate? = null
        set(value) {
            // a date on or before the start becomes the new start and the old start becomes the end
            if (value != null && rangeStart != null && rangeStart!! >= value) {
                field = rangeStart
                rangeStart = value
                return
            } else {
                field = value
            }
        }
    var selection: SelectionState = SelectionState.NoSelection
        set(value) {
            // Other states are plain classes compared by identity, so a new SingleSelection or
            // RangeSelection instance always counts as a change.
            if (field == value) return

            if (value is SelectionState.NoSelection) {
                rangeStart = null
                rangeEnd = null
            }
            field = value

            notifySelectionChanged()
        }
    val bounds = Rect()

    fun selectedDates() = range

    fun setState(state: SelectionState) {
        selection = state
    }
    /**
     * Null until both ends are set, which DayViewHolder uses to restart a range on the next tap.
     */
    val range: Pair<LocalDate, LocalDate>?
        get() {
            val start = rangeStart
            val end = rangeEnd
            return if (start != null && end != null) start to end
            else null
        }

    fun notifySelectionChanged() {
        selectionChanged?.invoke(
            selection,
            rangeStart != null && rangeEnd != null
        )
    }
}
