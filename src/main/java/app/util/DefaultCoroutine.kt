/*
 * Runs a suspending block on Dispatchers.Default for CPU-bound work and hands its result back in
 * the caller's context.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> default(
    block: suspend CoroutineScope.() -> T
): T {
    return withContext(Dispatchers.Default) { block() }
}
