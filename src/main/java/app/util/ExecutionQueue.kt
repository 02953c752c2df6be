/*
 * Serializes work: callers send suspend lambdas to queue, and a single actor coroutine runs them
 * one at a time, in send order, on Dispatchers.Default.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach
import kotlin.coroutines.CoroutineContext

object ExecutionQueue : CoroutineScope {
    /**
     * Each read builds a new SupervisorJob, so the scope has no single job shared across uses.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + SupervisorJob()

    /**
     * Execution queue.
     */
    val queue: SendChannel<suspend () -> Unit> = actor {
        // Each item is awaited before the next is taken, so a long-running item delays everything
        // queued behind it.
        consumeEach { work -> work() }
    }
}
