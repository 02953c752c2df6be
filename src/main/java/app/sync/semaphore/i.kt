package app.sync.semaphore

import a0.a.g2.Symbol
import z.b0.n.b.y0.m.p1.c

object i {
    @JvmField
    val MAX_SPIN_CYCLES = c.G0("kotlinx.coroutines.semaphore.maxSpinCycles", 100)
    @JvmField
    val PERMIT = Symbol("PERMIT")
    @JvmField
    val TAKEN = Symbol("TAKEN")
    @JvmField
    val BROKEN = Symbol("BROKEN")
    @JvmField
    val CANCELLED = Symbol("CANCELLED")
    @JvmField
    val SEGMENT_SIZE = c.G0("kotlinx.coroutines.semaphore.segmentSize", 16)
}
