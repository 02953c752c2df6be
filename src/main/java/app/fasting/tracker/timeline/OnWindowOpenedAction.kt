/*
 * Opens the detail screen for a window id. It builds the navigation action carrying the id, logs
 * and sends a SyvoVoOpenedEvent for the Timeline source, and then navigates through navigateSafe
 * on the fragment's nav controller.
 */
package app.fasting.tracker.timeline

import androidx.navigation.fragment.findNavController
import app.challenges.navigateSafe
import app.analytics.fasting.SyvoVoOpenedEvent
import analytics.events.AppEvent
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.timeline.TimelineFragment

/**
 * Opens the details of the given window.
 */
internal class OnWindowOpenedAction(private val fragment: TimelineFragment) : (Long) -> Unit {
    override fun invoke(windowId: Long) {
        // The id ends up in the arguments bundle under the key window_id.
        val action = TimelineFragmentDirections.ActionTimelineFragmentToSyvoVoFragment(windowId)

        val event: AppEvent = SyvoVoOpenedEvent("Timeline")
        timber.log.Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
        fragment.findNavController().navigateSafe(action)
    }
}
