/*
 * Wraps a Firebase Performance Trace, passing attribute reads, writes and stopping straight
 * through.
 */
package app.logging

import com.google.firebase.perf.metrics.Trace

class TraceHolder(
    val trace: Trace
) {
    fun putAttribute(name: String, value: String) = trace.putAttribute(name, value)

    fun getAttribute(name: String): String? = trace.getAttribute(name)

    fun stop() = trace.stop()
}
