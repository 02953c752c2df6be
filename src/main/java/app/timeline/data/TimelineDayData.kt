/*
 * Day entry of the timeline: its TimelineItem list, plus the earliest and latest timestamps.
 */
package app.timeline.data

data class TimelineDayData(
    val timelineDays: List<TimelineItem>,
    val latestTime: Long,
    val earliestTime: Long,
    override val time: Long,
    override val viewType: Int = -2,
    override val itemId: Long
) : TimelineEntry()
