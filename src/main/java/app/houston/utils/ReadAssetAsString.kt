/*
 * Reads a whole asset as UTF-8 text on the IO dispatcher, closing the reader afterwards.
 */
package app.houston.utils

import android.content.res.AssetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AssetManager.readAsString(fileName: String): String = withContext(Dispatchers.IO) {
    open(fileName).reader(Charsets.UTF_8).use { it.readText() }
}
