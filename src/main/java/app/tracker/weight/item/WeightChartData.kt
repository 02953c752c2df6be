/*
 * Describes one chart: weights keyed by Long, fasting entries, flags for earlier or later weights,
 * and a default max time. goal, previousWeight, minWeight and maxWeight are var, so they can
 * change after construction.
 */
package app.tracker.weight.item

abstract class WeightChartData {

    abstract val id: Int
    abstract var goal: Float
    abstract val listOfWeight: Map<Long, Float>
    abstract val title: String
    abstract val fastingDataList: List<FastingData>
    abstract val previousWeightsExist: Boolean
    abstract val nextWeightsExist: Boolean
    abstract var previousWeight:Float
    abstract var minWeight: Float
    abstract var maxWeight: Float
    abstract val defaultMaxTime: Long

    companion object
}
