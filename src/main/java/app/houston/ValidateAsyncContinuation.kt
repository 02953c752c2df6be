package app.houston

import kotlinx.coroutines.Dispatchers
import android.content.Context
import app.houston.utils.exists
import kotlinx.coroutines.withContext

internal suspend fun HoustonConfig.validateAsync(appContext: Context) {
    val assets = appContext.assets

    val assetsPath = configAssetsPath
    // Asset checks run inside withContext(Dispatchers.IO). A missing config file throws before the optional
    // schema is looked at.
    if (!withContext(Dispatchers.IO) { assets.exists(assetsPath) }) {
        throw IllegalArgumentException("Can't find $assetsPath file in assets")
    }

    val schemaPath = configSchemaAssetsPath
    // The schema file is checked only when a schema path is configured.
    if (schemaPath != null) {
        if (!withContext(Dispatchers.IO) { assets.exists(schemaPath) }) {
            throw IllegalArgumentException("Can't find $schemaPath file in assets")
        }
    }
}
