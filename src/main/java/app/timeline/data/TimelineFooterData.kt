/*
 * Footer row whose defaults give view type -1, id -1 and time zero.
 */
package app.timeline.data

data class TimelineFooterData(
    override val viewType: Int = -1,
    override val itemId: Long = -1,
    override val time: Long = 0L
) : TimelineEntry()
