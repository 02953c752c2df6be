/*
 * Lazily builds one single-thread executor and a coroutine dispatcher over it, so database work
 * run through the dispatcher executes one task at a time.
 */
package app.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

object DbDispatchers {
    
    @JvmField
    val executor = lazy {
        Executors.newSingleThreadExecutor(DbThreadFactory)
    }
    
    @JvmField
    val dispatcher = lazy { executor.value.asCoroutineDispatcher() }
    
    /**
     * Reading dispatcher.value also creates the executor on first use; later calls reuse both.
     */
    fun getDispatcher(): CoroutineDispatcher = dispatcher.value
}
