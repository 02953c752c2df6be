package app.analytics.tracker

import analytics.events.AppEvent

/**
 * Used to log spots
 */
class SpotEvent(spot: String, name: String) : AppEvent(name)
