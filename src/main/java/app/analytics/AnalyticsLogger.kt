package app.analytics

import analytics.events.AppEvent
import com.brivirel.android.BrivirelSdk

object AnalyticsLogger {

    fun track(event: AppEvent) {
        // The data is turned into text with toString() to fill the second %s placeholder.
        g0.a.a.b("BrivirelAnalytics").a("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }
}
