/*
 * Re-adds the weight kept in weightState before deletion, with its measure time converted to
 * millis. It does nothing if no weight was kept.
 */
package app.fasting.tracker.timeline

import androidx.lifecycle.viewModelScope
import app.date.range.DateHelper
import kotlinx.coroutines.launch

internal fun undoDeletingWeight(viewModel: TimelineViewModel) {
    val weightState = viewModel.weightState.value ?: return
    val weightValue = weightState.weightKg
    val localTime = DateHelper.dateTimeToMillis(weightState.timeMeasure)


    viewModel.viewModelScope
        .launch {
            viewModel.addWeight(weightValue, localTime)
        }

}
