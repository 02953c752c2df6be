/*
 * Reacts only to edits from the weight picker; the selection and addition callbacks do nothing. An
 * edit launches the view model's weight update, then logs and sends an EditWeEvent for the
 * Timeline source.
 */
package app.fasting.tracker.timeline

import app.analytics.weight.EditWeEvent
import analytics.events.AppEvent
import app.tracker.weight.picker.WeightPickerView
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.timeline.TimelineFragment
import kotlinx.coroutines.launch

/**
 * Weight picker listener that saves edited weights.
 */
internal class WeightAddedListener(private val fragment: TimelineFragment) : WeightPickerView.WeightPickerListener {
    override fun onWeightSelected(weightKg: Float) = Unit


    override fun onWeightAdded(weightKg: Float, timeMillis: Long) = Unit


    override fun onWeightEdited(entityId: Long, weightKg: Float, measureTimeMillis: Long) {
        val viewModel = fragment.viewModel
        // The update runs in a launched coroutine, so the analytics event below is sent without
        // waiting for the update to finish.
        viewModel.launch {
            viewModel.updateWeight(entityId, weightKg, measureTimeMillis)
        }
        val event: AppEvent = EditWeEvent("Timeline")
        timber.log.Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }
}
