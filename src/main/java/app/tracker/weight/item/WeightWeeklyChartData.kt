/*
 * Chart data for a weekly weight view, passed on as a WeightChartData whose id defaults to 1,
 * carrying the same goal, weight map, range and paging fields as the monthly variant.
 */
package app.tracker.weight.item

/**
 * Beyond the monthly fields it adds weekInMonth and currentMonth, which are read-only, while step
 * stays a var.
 */
data class WeightWeeklyChartData(
        override var id: Int = 1,
        override var goal: Float,
        override var listOfWeight: Map<Long, Float>,
        override var title: String,
        var step: Int,
        val weekInMonth: Float,
        val currentMonth: Int,
        override var fastingDataList: List<FastingData>,
        override var previousWeightsExist: Boolean,
        override var nextWeightsExist: Boolean,
        override var previousWeight: Float,
        override var minWeight: Float,
        override var maxWeight: Float,
        override var defaultMaxTime: Long
) : WeightChartData() {
    /**
     * Both accessors return their constructor flags unchanged.
     */
    fun isPreviousWeightsExist(): Boolean {
        return previousWeightsExist
    }

    fun isNextWeightsExist(): Boolean {
        return nextWeightsExist
    }
}
