/*
 * Sends a missed-distribution reason in a POST to the "missed" path, as its "reason" parameter,
 * through the connection manager's client.
 */
package app.houston.reason.missed

import android.content.Context
import app.houston.HoustonConfig
import app.houston.connection.ConnectionManager
import houston.request.PostRequestBuilder
import app.session.executeOnIo
import java.net.ConnectException
import app.session.await

class MissedDistributionRequest(
    private val context: Context,
    private val config: HoustonConfig,
    private val connectionManager: ConnectionManager,
    private val reason: String
) {

    suspend fun execute() {
        // Throws ConnectException when offline, which keeps it apart from a build failure.
        if (!connectionManager.isConnected) throw ConnectException("No connection")
        // If building yields null, a plain Exception is thrown instead.
        val request = PostRequestBuilder().apply {
            path = "missed"
            extraParams = mapOf("reason" to reason)
        }.build(context, config)
            ?: throw Exception("Can't create request")
        connectionManager.client
            .newCall(request)
            .await()
            .executeOnIo()
    }
}
