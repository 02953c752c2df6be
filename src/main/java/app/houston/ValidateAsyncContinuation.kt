package app.houston

import kotlinx.coroutines.Dispatchers
import android.content.Context
import app.houston.utils.contains
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun HoustonConfig.validateAsync(appContext: Context) {
    val assets = appContext.assets

    val assetsPath = configAssetsPath
    // Asset checks run inside withContext(Dispatchers.IO). A missing config file throws before the optional
    // schema is looked at.
    if (!withContext(Dispatchers.IO) { assets.contains(assetsPath) }) {
        throw IllegalArgumentException("Can't find $assetsPath file in assets")
    }

    val schemaPath = configSchemaAssetsPath
    // The schema file is checked only when a schema path is configured.
    if (schemaPath != null) {
        if (!withContext(Dispatchers.IO) { assets.contains(schemaPath) }) {
            throw IllegalArgumentException("Can't find $schemaPath file in assets")
        }
    }
}

/**
 * The asset check as the block that HoustonModule launches.
 */
internal class HoustonValidateCoroutine(
    private val config: HoustonConfig,
    private val appContext: Context,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = config.validateAsync(appContext)
}
