/*
 * Weight list item whose defaults give view type 4 and id 4.
 */
package app.tracker.weight.item

data class SwitchBannerData(
    override val unitKg: Boolean = false,
    override val viewType: Int = 4,
    override val viewId: Long = 4L,
) : WeightData
