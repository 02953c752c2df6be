/*
 * Daily WeightChartData that adds a step value, with id 0 by default. As a data class, its equals
 * and hashCode use every constructor field, including the mutable ones.
 */
package app.tracker.weight.item

data class WeightDailyChartData(
    override val id: Int = 0,
    override var goal: Float,
    override val listOfWeight: Map<Long, Float>,
    override val title: String,
    val step:Int,
    override val fastingDataList: List<FastingData>,
    override val previousWeightsExist: Boolean,
    override val nextWeightsExist: Boolean,
    override var previousWeight: Float,
    override var minWeight: Float,
    override var maxWeight: Float,
    override val defaultMaxTime: Long
) : WeightChartData()
