/*
 * Refreshes the config for an ldTrackId when a new session starts, falling back to the cached
 * config if the request or its validation throws.
 */
package app.houston

import app.session.similar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal suspend fun HoustonEngine<*>.newSession(ldTrackId: String) {
    val response = try {
        cloudStorage.doAppVersionRequest(ldTrackId)
            .also { validateConfig(it.originConfig, "app version request") }
    } catch (e: Exception) {
        diskStorage.fromCache()
            ?: error("There has to be a valid cached config at this point")
    }

    val isSame = withContext(Dispatchers.Default) {
        response.originConfig.similar(currentResponse?.originConfig)
    }

    // An unchanged config is neither recached nor announced; otherwise it is cached, and announced
    // only if the coroutine is still active.
    if (isSame) return

    diskStorage.toCache(response)
    if (coroutineContext.isActive) {
        onHoustonResponseChanged(response)
    }
}
