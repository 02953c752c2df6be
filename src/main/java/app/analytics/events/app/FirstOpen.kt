package app.analytics.events.app

import analytics.events.AppEvent

/**
 * Triggered when first app open happens.
 */
class FirstOpen : AppEvent("First Open")
