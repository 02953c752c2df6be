/*
 * Runs a suspending block on Dispatchers.IO for blocking I/O and hands its result back in the
 * caller's context.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> io(
    block: suspend CoroutineScope.() -> T
): T {
    return withContext(Dispatchers.IO) { block() }
}
