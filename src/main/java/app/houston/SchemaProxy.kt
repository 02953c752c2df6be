/*
 * Lazily loads the config's JSON schema from assets, reading on the IO dispatcher and parsing on
 * Default, and memoizes it in schema.
 */
package app.houston

import android.content.Context
import org.everit.json.schema.Schema
import kotlinx.coroutines.Dispatchers
import app.houston.utils.readAsString
import kotlinx.coroutines.withContext

class SchemaProxy(
    private val context: Context,
    private val config: HoustonConfig
) {
    var schema: Schema? = null
    private set

    suspend fun getSchema(): Schema? {
        return schema ?: run {
            // Without a configured asset path, null is returned and nothing is memoized, so each
            // call rechecks.
            val fileName = config.configSchemaAssetsPath ?: run {
                return null.also { schema = null }
            }
            val assetContent = withContext(Dispatchers.IO) { context.assets.readAsString(fileName) }
            withContext(Dispatchers.Default) { SchemaParser(assetContent).parse() }.also { schema = it }
        }
    }
}
