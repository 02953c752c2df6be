package app.houston

import app.session.isSimilarObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal suspend fun HoustonEngine.newSession(ldTrackId: String) {
    // Any fetch or validation failure falls back to the disk cache; with no cache this throws
    // IllegalStateException.
    val response = try {
        cloudStorage.fetchResponse(ldTrackId)
            .also { validateConfig(it.config, "app version request") }
    } catch (e: Exception) {
        diskStorage.fromCache()
            ?: error("There has to be a valid cached config at this point")
    }

    // An unchanged config is neither cached nor announced.
    val isSame = withContext(Dispatchers.Default) {
        response.config.isSimilarObject(currentResponse?.config)
    }

    if (isSame) return

    diskStorage.toCache(response)
    if (coroutineContext.isActive) {
        onHoustonResponseChanged(response)
    }
}
