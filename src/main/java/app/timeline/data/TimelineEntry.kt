/*
 * Sealed base for timeline rows, each exposing a Long id, a time and a view type.
 */
package app.timeline.data

sealed class TimelineEntry {
    abstract val itemId: Long
    abstract val time: Long
    abstract val viewType: Int
}
