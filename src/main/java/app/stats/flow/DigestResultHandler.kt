/*
 * The result callback for the weekly digest popup. On confirm, it applies the selected range when
 * the state is prem, and otherwise logs a "Stats Digest" event. In every case it clears the
 * selection.
 */
package app.stats.flow

import app.calendar.month.SelectionState
import app.core.sos.Analytics

class DigestResultHandler(
    private val outer: PopupPositionLambda
) : Function1<Boolean, Unit> {
    override fun invoke(confirm: Boolean) {
        if (confirm) {
            if (outer.delegate.prem) {

                outer.fragment.calendarSelection.selectedDates()?.let {
                    outer.fragment.applyCalendarSelection(
                        it.first,
                        it.second,
                        outer.delegate
                    )
                }
            } else {
                Analytics.trackEvent("Stats Digest")
            }
        }
        // Runs after both confirm and cancel, so no selection is left behind.
        outer.fragment.calendarSelection.setState(SelectionState.NoSelection)
    }
}
