/*
 * Constants for a semaphore: four Symbol markers, compared by identity, and two sizes read from
 * system properties when the object loads, 100 and 16 when unset.
 */
package app.sync.semaphore

import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.systemProp

object SemaphoreSymbols {
    @JvmField
    val MAX_SPIN_CYCLES = systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100)
    @JvmField
    val PERMIT = Symbol("PERMIT")
    @JvmField
    val TAKEN = Symbol("TAKEN")
    @JvmField
    val BROKEN = Symbol("BROKEN")
    @JvmField
    val CANCELLED = Symbol("CANCELLED")
    @JvmField
    val SEGMENT_SIZE = systemProp("kotlinx.coroutines.semaphore.segmentSize", 16)
}
