/*
 * Builds a DeleteWeEvent with the source "Timeline", writes its name and data to the debug log
 * under the analytics tag, then sends it to the analytics SDK.
 */
package app.fasting.tracker.timeline

import app.analytics.weight.DeleteWeEvent
import analytics.events.AppEvent
import com.brivirel.android.BrivirelSdk

/**
 * Log timeline event.
 */
internal object LogTimelineEvent : () -> Unit {
    override fun invoke() {
        val event: AppEvent = DeleteWeEvent("Timeline")
        timber.log.Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }
}
