package app.tracker.weight.item

/**
 * The BMI row, placed before the scales until it is dismissed, with the current weight (kg) and
 * the height (cm) that its BMI is taken from; viewType and viewId 7 keep it apart from the other
 * rows.
 */
data class WeightBmiData(
    val currentWeight: Float = 0f,
    val heightCM: Float = 0f,
    override val unitKg: Boolean = true,
    override val viewType: Int = 7,
    override val viewId: Long = 7L,
) : WeightData
