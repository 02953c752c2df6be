package app.analytics.events.newyear

import analytics.events.AppEvent

/**
 * Triggered when user views the New Year discount banner.
 */
object NyDiscountBannerShown : AppEvent("NY Discount Banner Shown")
