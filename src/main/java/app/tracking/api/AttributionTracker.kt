/*
 * Takes a possibly null LD track id together with the remote config.
 */
package app.tracking.api

import app.config3.RemoteConfig

interface AttributionTracker {
    fun trackLdTrackId(ldTrackId: String?, config: RemoteConfig)
}
