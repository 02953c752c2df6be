/*
 * Routes events and user properties for the AM4G provider straight to SessionManager.
 */
package app.analytics.tracker2

import app.property.store.AnalyticsProvider
import app.property.store.PropertyKeyProvider
import analytics.events.AppEvent
import app.session.SessionManager

class PlatformEventTracker: PropertyKeyProvider {
    override fun key(): AnalyticsProvider = AnalyticsProvider.AM4G

    override fun setProperty(key: String, value: String?) {
        // Null values are dropped instead of being forwarded.
        value?.let {SessionManager.setUserProperty(key, value) }
    }

    override fun track(event: AppEvent) {
        SessionManager.trackEvent(event)
    }
}
