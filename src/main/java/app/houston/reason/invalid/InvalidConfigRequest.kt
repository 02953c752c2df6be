/*
 * Reports a config violation by sending a POST to the "invalid" path, with the violation as its
 * "reason" parameter, through the connection manager's client.
 */
package app.houston.reason.invalid

import android.content.Context
import app.houston.HoustonConfig
import app.houston.connection.ConnectionManager
import houston.request.PostRequestBuilder
import app.session.executeOnIo
import java.net.ConnectException
import app.session.await

class InvalidConfigRequest(
    private val context: Context,
    private val config: HoustonConfig,
    private val connectionManager: ConnectionManager,
    private val violation: String
) {

    suspend fun execute() {
        // Fails fast when offline, before any request is built.
        if (!connectionManager.isConnected) throw ConnectException("No connection")
        // A null build result becomes a generic Exception.
        val request = PostRequestBuilder().apply {
            path = "invalid"
            extraParams = mapOf("reason" to violation)
        }.build(context, config)
            ?: throw Exception("Can't create request")
        connectionManager.client
            .newCall(request)
            .await()
            .executeOnIo()
    }
}
