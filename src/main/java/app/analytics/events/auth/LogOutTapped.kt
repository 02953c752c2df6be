/*
 * One shared event instance named "Log Out Tapped" that adds no data.
 */
package app.analytics.events.auth

import analytics.events.AppEvent

object LogOutTapped : AppEvent("Log Out Tapped")
