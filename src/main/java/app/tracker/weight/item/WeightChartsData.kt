/*
 * List item with current weight, goal, the chart list and the tab index; the defaults give view
 * type and id 2.
 */
package app.tracker.weight.item

data class WeightChartsData(
    val currentWeight: Float,
    val weightGoal: Float,
    val weightChartDataList: List<WeightChartData>,
    val tabPosition: Int,
    override val unitKg: Boolean,
    override val viewId: Long = 2L,
    override val viewType: Int = 2
) : WeightData
