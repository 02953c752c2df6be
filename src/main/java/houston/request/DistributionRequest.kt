/*
 * Posts the request built by PostRequestBuilder and parses the reply into a track id and its
 * config. It uses short timeouts and throws on no connection, on a request that cannot be built,
 * on a non-success status or on a missing body.
 */
package houston.request

import android.content.Context
import app.houston.HoustonConfig
import app.houston.connection.ConnectionManager
import houston.storage.HoustonResponse
import app.session.await
import app.session.readStringOnIo
import java.net.ConnectException
import java.util.concurrent.TimeUnit

class DistributionRequest(
    private val context: Context,
    private val config: HoustonConfig,
    private val connectionManager: ConnectionManager,
) {

    suspend fun execute(): HoustonResponse {
        if (!connectionManager.isConnected()) {
            throw ConnectException("No connection")
        }
        val request = PostRequestBuilder().build(context, config) ?: throw Exception("Can't create request")
        // The derived client keeps the shared client's pool and settings and changes only the
        // connect and read timeouts to six and three seconds.
        val client = connectionManager.client.newBuilder()
            .connectTimeout(6000L, TimeUnit.MILLISECONDS)
            .readTimeout(3000L, TimeUnit.MILLISECONDS)
            .build()
        val adapter = client.newCall(request).await()
        // The failed response is closed before throwing so its connection is released.
        if (!adapter.isSuccessful) {
            adapter.close()
            throw Exception("Request error")
        }
        val body = (adapter.body ?: throw Exception("Request error")).readStringOnIo()
            ?: error("Empty response body")
        return HoustonResponse.parseConfig(body)
    }

}
