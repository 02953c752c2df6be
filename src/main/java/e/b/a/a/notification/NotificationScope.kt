/*
 * Supplies one dispatcher backed by a single named thread, created on first access, so
 * notification work queued on it runs one task at a time.
 */
package e.b.a.a.notification

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

object NotificationScope {

    private val executorLazy = lazy {
        Executors.newSingleThreadExecutor(NotificationThreadFactory)
    }

    private val scopeLazy = lazy {
        executorLazy.value.asCoroutineDispatcher()
    }

    val scope: CoroutineDispatcher
        get() = scopeLazy.value
}
