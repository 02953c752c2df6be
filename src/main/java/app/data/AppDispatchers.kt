/*
 * Hands out the coroutine dispatcher for blocking I/O work, Dispatchers.IO.
 */
package app.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AppDispatchers {

    fun io(): CoroutineDispatcher = Dispatchers.IO
}
