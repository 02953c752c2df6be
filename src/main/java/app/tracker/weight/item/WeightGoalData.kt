/*
 * Goal list item with weights, height and unit flags; the defaults give view type and id 0.
 */
package app.tracker.weight.item

data class WeightGoalData(
    val currentWeight: Float,
    val weightGoal: Float,
    val heightCM: Float,
    val unitCM: Boolean,
    override val unitKg: Boolean,
    override val viewId: Long = 0L,
    override val viewType: Int = 0,
    val isPremium: Boolean
) : WeightData
