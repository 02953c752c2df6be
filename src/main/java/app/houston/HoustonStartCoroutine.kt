/*
 * Starts the engine: fetches a response by saved ldTrackId, legacy id, or distribution start,
 * caches and announces it, then subscribes so each session state code 101 refreshes the config.
 * HoustonStartCoroutine wraps this as a block.
 */
package app.houston

import app.logging.DebugFlags
import app.logging.TraceHolder
import app.session.tracker2.SessionTracker
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext

internal suspend fun HoustonEngine<*>.start(
    legacyAppsFlyerId: String?
) {
    val logger = logger
    // A performance trace is kept only while debugging with collection enabled, and cleared once a
    // response is obtained.
    logger.trace = if (DebugFlags.enabled) {
        if (FirebasePerformance.getInstance().isPerformanceCollectionEnabled) {
            FirebasePerformance.getInstance()
                .newTrace("houston_missed_ldtrackid")
                .apply { start() }
                .let(::TraceHolder)
        } else null
    } else null

    logger.startNanos = System.nanoTime()
    val ldTrackId = diskStorage.querySavedLdTrackId()
    // The saved ldTrackId wins over the legacy id; with neither, the distribution start is used.
    val response = when {
        ldTrackId != null -> initiateStart(ldTrackId)
        legacyAppsFlyerId != null -> initiateLegacyStart(legacyAppsFlyerId)
        else -> initiateDistributionStart()
    }
    logger.trace = null

    val current = currentResponse
    // Cache only when nothing is loaded yet or the ldTrackId is unchanged, so a different current
    // track is not overwritten.
    if (current == null
        || current.ldTrackId == response.ldTrackId
    ) {
        diskStorage.toCache(response)
    }

    if (coroutineContext.isActive) {
        if (currentResponse == null) {
            onHoustonResponseReady(response)
        }

        SessionTracker.instance.stateEvents
            .filter(ResultCodeFilter.instance)
            .subscribe(NewSessionConsumer(this, response.ldTrackId))
    }
}

/**
 * The engine's start as the block that HoustonModule launches.
 */
internal class HoustonStartCoroutine(
    private val engine: HoustonEngine<*>,
    private val legacyAppsFlyerId: String?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = engine.start(legacyAppsFlyerId)
}
