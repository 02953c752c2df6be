/*
 * Sends each event to the Timber debug log under one tag, then to BrivirelSdk.
 */
package app.analytics

import analytics.events.AppEvent
import com.brivirel.android.BrivirelSdk

object AnalyticsLogger {

    fun track(event: AppEvent) {
        timber.log.Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }
}
