/*
 * Holds one process-wide, mutable switch, off by default, that gates DevEvent tracing.
 */
package app.logging

object DebugFlags {
    var enabled: Boolean = false
}
