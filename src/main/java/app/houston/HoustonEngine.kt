/*
 * Picks the config response to use at startup by trying a network request, then the cached
 * response or bundled assets, and checking each candidate against the schema before accepting it.
 * Each of the three start methods returns a response and never throws for a failed request or a
 * failed check; any failure falls through to disk storage instead. The two response handlers
 * record the chosen response in currentResponse, parse it off the main thread and pass the result
 * to the listener. validateConfig is the shared check: it may queue a report of the schema
 * violation and then rethrows.
 */
package app.houston

import app.houston.reason.LegacyLdTrackIdReason
import app.houston.reason.MissedDistributionTracker
import app.houston.reason.NoInternetReason
import app.houston.reason.OtherInternetErrorReason
import app.houston.reason.RequestTimeoutReason
import houston.storage.HoustonResponse
import houston.request.HoustonRequestFactory
import app.houston.storage.disk.DiskHoustonStorage
import com.brivirel.android.houston.log.invalid.SendInvalidConfigWorker
import com.google.firebase.perf.FirebasePerformance
import app.logging.DebugFlags
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.everit.json.schema.ValidationException
import org.json.JSONObject
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketTimeoutException

internal class HoustonEngine<T : Any>(
    val scope: CoroutineScope,
    private val callback: HoustonListener<T>,
    private val attributionCallback: ConfigMarker,
    val cloudStorage: HoustonRequestFactory,
    val diskStorage: DiskHoustonStorage,
    private val configValidator: HoustonConfigValidator,
    private val configConverter: ConfigParser<T>,
    val logger: MissedDistributionTracker
) : ConfigFailure {

    var responseDeferred: Deferred<HoustonResponse>? = null
    /**
     * Set by both response handlers before parsing, so it already holds the new response even if
     * parsing then throws.
     */
    var currentResponse: HoustonResponse? = null

    /**
     * A failed request sends one reason, chosen by exception type, to the tracker and falls back
     * to assets for the fixed default id. A response that fails the schema check uses assets for
     * the id the response itself carries.
     */
    suspend fun initiateDistributionStart(): HoustonResponse {
        Timber.tag("Houston").d("Initiate distribution start")
        val response = try {
            cloudStorage.doDistributionRequest()
        } catch (e: Exception) {
            // Report why the distribution request failed
            when (e) {
                is SocketTimeoutException -> logger.setReason(RequestTimeoutReason())
                is ConnectException -> logger.setReason(NoInternetReason())
                else -> logger.setReason(OtherInternetErrorReason())
            }
            logger.send()
            null
        }
        if (response == null) {
            return diskStorage.getAssets("YYA00001")
        }
        try {
            validateConfig(response.originConfig, "distribution request")
        } catch (e: Exception) {
            return diskStorage.getAssets(response.ldTrackId)
        }
        return response
    }

    /**
     * Unlike the distribution path, a failed request here is not reported. Every fallback loads
     * assets for the id that was passed in.
     */
    suspend fun initiateLegacyStart(legacyLdTrackId: String): HoustonResponse {
        Timber.tag("Houston").d("Initiate legacy start")
        val response = try {
            cloudStorage.doAppVersionRequest(legacyLdTrackId)
        } catch (e: Exception) {
            null
        }
        // This check runs whether or not the request succeeded, so the reason is sent even when a
        // valid response comes back.
        if (legacyLdTrackId == "YYA00001") {
            logger.setReason(LegacyLdTrackIdReason())
            logger.send()
        }
        if (response == null) return diskStorage.getAssets(legacyLdTrackId)
        try {
            validateConfig(response.originConfig, "app version request")
        } catch (e: Exception) {
            return diskStorage.getAssets(legacyLdTrackId)
        }
        return response
    }

    /**
     * Tries three sources in order: network, then cache, then bundled assets. The return inside
     * each let block exits the function, so a later source is read only when the earlier one is
     * missing or invalid.
     */
    suspend fun initiateStart(ldTrackId: String): HoustonResponse {
        Timber.tag("Houston").d("Initiate app version start")
        val cloudResponse = try {
            cloudStorage.doAppVersionRequest(ldTrackId)
        } catch (e: Exception) {
            null
        }
        cloudResponse?.let {
            try {
                validateConfig(it.originConfig, "app version request")
                return it
            } catch (e: Exception) {
                // fall back to the cache
            }
        }
        diskStorage.fromCache()?.let { cachedResponse ->
            try {
                validateConfig(cachedResponse.originConfig, "cache")
                return cachedResponse
            } catch (e: Exception) {
                // fall back to the bundled assets
            }
        }
        return diskStorage.getAssets(ldTrackId)
    }

    /**
     * Calls the validator directly rather than validateConfig, so an invalid cache queues no
     * report. The catch also covers an exception thrown by fromCache.
     */
    suspend fun loadReserveInitialConfig(legacyLdTrackId: String?): HoustonResponse {
        try {
            diskStorage.fromCache()?.let { cachedResponse ->
                configValidator.validate(cachedResponse.originConfig)
                return cachedResponse
            }
        } catch (e: Exception) {
            // fall back to the bundled assets
        }
        val savedLdTrackId = diskStorage.querySavedLdTrackId()
        // Example: with no saved id and a legacy id of "A1", assets for "A1" load; with neither,
        // the fixed default id is used.
        val assetsAttribution = savedLdTrackId ?: legacyLdTrackId ?: "YYA00001"
        return diskStorage.getAssets(assetsAttribution)
    }

    suspend fun onHoustonResponseChanged(response: HoustonResponse) {
        Timber.tag("Houston").d("Config updated: %s", response.originConfig)
        currentResponse = response
        // Parsing runs on the Default dispatcher, and the listener is called after it returns, in
        // the caller's context.
        val config = withContext(Dispatchers.Default) { configConverter.parse(response.originConfig) }
        callback.onConfigLoaded(config)
    }

    suspend fun onHoustonResponseReady(response: HoustonResponse) {
        Timber.tag("Houston").d("Initial config \"%s\":%s", response.ldTrackId, response.originConfig)
        currentResponse = response
        val config = withContext(Dispatchers.Default) { configConverter.parse(response.originConfig) }
        // The listener receives the track id along with the config, then the marker gets the same
        // id.
        callback.onValueUpdated(response.ldTrackId, config)
        attributionCallback.onAttributionChanged(SimpleAttribution(response.ldTrackId))
    }

    /**
     * Only ValidationException is caught here; any other exception from the validator propagates
     * without a report, and both cases still reach the caller's catch.
     */
    suspend fun validateConfig(rawConfig: JSONObject, source: String) {
        try {
            configValidator.validate(rawConfig)
        } catch (e: ValidationException) {
            // Prefers the first nested cause's message, since the top-level message of a
            // multi-violation exception is less specific.
            val violation = e.causingExceptions.firstOrNull()?.message ?: e.message!!
            if (DebugFlags.enabled && FirebasePerformance.getInstance().isPerformanceCollectionEnabled) {
                Timber.tag("Houston").d("Invalid config from %s. Violation %s", source, violation)
                // The report is sent only after a network connection is available, and only when
                // both flags are on.
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                val data = Data.Builder().putString("violation", violation).build()
                val request = OneTimeWorkRequest.Builder(SendInvalidConfigWorker::class.java).setConstraints(constraints).setInputData(data).build()
                WorkManager.getInstance(logger.context).enqueue(request)
            }
            throw e
        }
    }
}
