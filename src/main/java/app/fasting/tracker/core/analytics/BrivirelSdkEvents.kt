package app.fasting.tracker.core.analytics

import analytics.events.AppEvent
import com.brivirel.android.BrivirelSdk
import timber.log.Timber

/**
 * Logs the event and hands it to the analytics SDK.
 */
fun logBrivirelSdkEvent(event: AppEvent) {
    Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
    BrivirelSdk.logEvent(event)
}
