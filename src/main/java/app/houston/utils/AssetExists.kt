package app.houston.utils

import android.content.res.AssetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AssetManager.contains(path: String): Boolean = withContext(Dispatchers.IO) {
    // split the path into its directory and file name, then look the name up in the directory listing
    val separatorIndex = path.lastIndexOf('/')
    // With no '/', separatorIndex is -1, so the asset root "" is listed and the whole path is the
    // name.
    val directory = if (separatorIndex == -1) "" else path.substring(0, separatorIndex)
    val fileName = path.substring(separatorIndex + 1, path.length)
    try {
        // A null listing or any exception counts as not found.
        list(directory)?.contains(fileName) == true
    } catch (e: Exception) {
        false
    }
}
