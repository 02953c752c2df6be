package app.logging

import com.google.firebase.perf.metrics.Trace

/**
 * Holds one Firebase Performance Trace, fixed at construction.
 */
class TraceHolder(
    val trace: Trace
)
