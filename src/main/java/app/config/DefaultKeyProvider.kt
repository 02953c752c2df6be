/*
 * Uses the ScreenMarker defaults without overriding any member.
 */
package app.config

import app.deeplink.ScreenMarker

class DefaultKeyProvider : ScreenMarker
