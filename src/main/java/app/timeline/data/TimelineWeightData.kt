/*
 * Weight entry within a day; the unitKg flag tells which unit weight is in.
 */
package app.timeline.data

data class TimelineWeightData(
    val weightId: Long,
    val weight: Float,
    val unitKg: Boolean,
    override val time: Long,
    override val viewType: Int = -3,
    override val itemId: Int
) : TimelineItem()
