package app.houston.storage.disk

import android.content.Context
import app.houston.HoustonConfig
import houston.storage.HoustonResponse
import app.houston.utils.readAsString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the config from the bundled asset or from values cached in HoustonSettings.
 */
internal class DiskHoustonStorage(
    private val context: Context,
    private val config: HoustonConfig
) {
    private val settings = HoustonSettings(context)

    suspend fun getAssets(ldTrackId: String): HoustonResponse {
        // read config json from assets
        val assets = context.assets
        val assetsPath = this@DiskHoustonStorage.config.configAssetsPath
        val config = withContext(Dispatchers.IO) {
            assets.readAsString(assetsPath)
        }

        // return parsed response
        return HoustonResponse.parseGeneralConfig(config, ldTrackId)
    }

    /**
     * Without a stored ldtrackid this returns null even if a config is stored. With an ldtrackid
     * but no config, it falls back to the legacy "attr" JSON.
     */
    suspend fun fromCache(): HoustonResponse? {
        // return null if ldtrackid does not exist
        val ldTrackId = settings.getLdTrackId() ?: return null

        // check if config json exists
        val configJson = settings.getConfigJson()

        // if there is no config exist, try to parse the legacy
        // "attr" json, see if we have it and do parsing
        if (configJson == null) {
            // Null when the "attr" key is absent too.
            return fromCachedLegacyAttribution()
        }

        // return parsed response
        return HoustonResponse.parse(ldTrackId, configJson)
    }

    suspend fun querySavedLdTrackId(): String? = settings.getLdTrackId()

    suspend fun fromCachedLegacyAttribution(): HoustonResponse? {
        // get attr from cache
        val attribution = settings.getAttributionJson() ?: return null

        // return parsed response
        return HoustonResponse.parseConfig(attribution)
    }

    /**
     * The ldtrackid is written before the config, each in its own preferences edit.
     */
    suspend fun toCache(response: HoustonResponse) {
        settings.SetLdTrackId(response.ldTrackId)

        // save raw json
        settings.SetConfigJson(response.getConfigAsString())
    }
}
