/*
 * Both entry points start the same work: loading the reserve initial config for an app id from a
 * HoustonEngine. One is a suspend extension function; the other is a suspend function object that
 * takes a CoroutineScope and also accepts a null app id.
 */
package app.houston

import houston.storage.HoustonResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun HoustonEngine<*>.runHoustonStart(appId: String) = loadReserveInitialConfig(appId)

/**
 * The reserve config load as the block that HoustonModule runs async.
 */
internal class HoustonLoadCoroutine(
    private val engine: HoustonEngine<*>,
    private val appId: String?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> HoustonResponse {
    override suspend fun invoke(scope: CoroutineScope) = engine.loadReserveInitialConfig(appId)
}
