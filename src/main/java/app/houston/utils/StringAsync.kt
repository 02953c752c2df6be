/*
 * Reads a response body to a string on the IO dispatcher.
 */
package app.houston.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

suspend fun ResponseBody.stringAsync(): String = withContext(Dispatchers.IO) { string() }
