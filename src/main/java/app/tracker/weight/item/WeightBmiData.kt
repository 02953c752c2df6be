package app.tracker.weight.item

/**
 * The BMI row, placed before the scales until it is dismissed; viewType and viewId 7 keep it apart
 * from the other rows.
 */
data class WeightBmiData(
    override val unitKg: Boolean = true,
    override val viewType: Int = 7,
    override val viewId: Long = 7L,
) : WeightData
