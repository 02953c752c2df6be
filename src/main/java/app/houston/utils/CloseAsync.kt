/*
 * Closes an OkHttp response on the IO dispatcher, off the caller's thread.
 */
package app.houston.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response

suspend fun Response.closeAsync() = withContext(Dispatchers.IO) { close() }
