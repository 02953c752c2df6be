/*
 * Fetches the general config from the configured URL over the shared client, then keeps only the
 * section for the caller's track id. It throws when offline, when the URL cannot be parsed, or
 * when no fresh network answer arrived.
 */
package houston.request

import app.houston.HoustonConfig
import app.houston.connection.ConnectionManager
import houston.storage.HoustonResponse
import app.session.await
import app.session.readStringOnIo
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

class ConfigRequest(
    private val ldTrackId: String,
    private val config: HoustonConfig,
    private val connectionManager: ConnectionManager,
) {
    suspend fun execute(): HoustonResponse {
        if (!connectionManager.isConnected()) {
            throw Exception("No connection")
        }
        val url = config.configUrl.toHttpUrlOrNull() ?: throw Exception("Can't create request")
        val request = Request.Builder()
            .url(url)
            .build()
        val adapter = connectionManager.client.newCall(request).await()
        // No network response means the answer was served from the cache
        val networkResponse = adapter.networkResponse
        // A 304, or a reply served without a network response, means there is no new config, so
        // the response is closed and the call fails.
        if (networkResponse == null || networkResponse.code == 304) {
            adapter.close()
            throw Exception("Not modified")
        }
        val body = adapter.body?.readStringOnIo() ?: error("Empty response body")
        // Parsing runs off the calling thread inside parseGeneralConfig.
        return HoustonResponse.parseGeneralConfig(body, ldTrackId)
    }
}
