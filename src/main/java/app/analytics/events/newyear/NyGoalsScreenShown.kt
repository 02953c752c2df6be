package app.analytics.events.newyear

import analytics.events.AppEvent

/**
 * Triggered when the New Year Goals screen is shown.
 */
object NyGoalsScreenShown : AppEvent("NY Goals Screen Shown")
