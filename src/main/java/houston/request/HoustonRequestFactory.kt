/*
 * Creates a fresh request object for each call and passes along the shared context, config and
 * connection manager. The distribution call gets its track id from the server; the app-version
 * call uses the id the caller passes in.
 */
package houston.request

import android.content.Context
import app.houston.HoustonConfig
import app.houston.connection.ConnectionManager
import houston.storage.HoustonResponse

class HoustonRequestFactory(
    private val context: Context,
    private val config: HoustonConfig,
    private val connectionManager: ConnectionManager,
) {
    suspend fun doDistributionRequest(): HoustonResponse {
        return DistributionRequest(context, config, connectionManager).execute()
    }

    suspend fun doAppVersionRequest(ldTrackId: String): HoustonResponse {
        return ConfigRequest(ldTrackId, config, connectionManager).execute()
    }
}
