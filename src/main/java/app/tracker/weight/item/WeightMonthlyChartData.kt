/*
 * Chart data for a monthly weight view, passed on as a WeightChartData whose id defaults to 2,
 * while the weekly variant defaults to 1.
 */
package app.tracker.weight.item

/**
 * listOfWeight maps a Long key to a weight, and minWeight and maxWeight bound the values the chart
 * shows.
 */
data class WeightMonthlyChartData(
        override var id: Int = 2,
        override var goal: Float,
        override var listOfWeight: Map<Long, Float>,
        override var title: String,
        var step: Int,
        override var fastingDataList: List<FastingData>,
        override var previousWeightsExist: Boolean,
        override var nextWeightsExist: Boolean,
        override var previousWeight: Float,
        override var minWeight: Float,
        override var maxWeight: Float,
        override var defaultMaxTime: Long
) : WeightChartData() {
    /**
     * Returns previousWeightsExist unchanged, and the accessor below does the same for
     * nextWeightsExist.
     */
    fun isPreviousWeightsExist(): Boolean {
        return previousWeightsExist
    }

    fun isNextWeightsExist(): Boolean {
        return nextWeightsExist
    }
}
