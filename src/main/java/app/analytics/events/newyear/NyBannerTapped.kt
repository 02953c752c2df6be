package app.analytics.events.newyear

import analytics.events.AppEvent

/**
 * Triggered when user taps on the New Year banner.
 */
object NyBannerTapped : AppEvent("NY Banner Tapped")
