/*
 * Holds one link of a kotlinx.coroutines segment list, identified by id and linked to prev, with
 * SEGMENT_SIZE atomically updated slots.
 */
package app.sync.semaphore

import kotlinx.coroutines.internal.Segment
import java.util.concurrent.atomic.AtomicReferenceArray

class SemaphoreSegment(
    id: Long,
    prev: SemaphoreSegment?,
    pointers: Int
) : Segment<SemaphoreSegment>(id, prev, pointers) {
    /**
     * Each slot is read and written atomically, and maxSlots reports this same size to Segment.
     */
    @JvmField
    val slots = AtomicReferenceArray<Any?>(SemaphoreSymbols.SEGMENT_SIZE)

    override val maxSlots: Int get() = SemaphoreSymbols.SEGMENT_SIZE

    override fun toString(): String =
        "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
