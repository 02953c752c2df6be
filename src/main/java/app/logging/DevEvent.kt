/*
 * Records a named event as a Firebase Performance trace that is started and stopped at once,
 * carrying optional string attributes. It does this only while DebugFlags is on and performance
 * collection is enabled.
 */
package app.logging

import com.google.firebase.perf.FirebasePerformance

data class DevEvent(
    val name: String,
    val attributes: Map<String, String>? = null
) {
    fun trace() {
        if (DebugFlags.enabled && FirebasePerformance.getInstance().isPerformanceCollectionEnabled) {
            val trace = FirebasePerformance.getInstance().newTrace(name)
            trace.start()
            attributes?.forEach { (key, value) -> trace.putAttribute(key, value) }
            trace.stop()
        }
    }
}
