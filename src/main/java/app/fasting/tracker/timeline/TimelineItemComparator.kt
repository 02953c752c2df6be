/*
 * Sorts timeline items by time, newest first. Every element must be a TimelineItem for the casts
 * to succeed.
 */
package app.fasting.tracker.timeline

import app.timeline.data.TimelineItem

internal class TimelineItemComparator<T> : Comparator<T> {
    override fun compare(
        leftValue: T,
        rightValue: T,
    ): Int = compareValues(
        (rightValue as TimelineItem).time,
        (leftValue as TimelineItem).time,
    )
}
