/*
 * Sealed base for entries inside a day; unlike TimelineEntry, its itemId is an Int.
 */
package app.timeline.data

sealed class TimelineItem {
    abstract val itemId: Int
    abstract val time: Long
    abstract val viewType: Int
}
