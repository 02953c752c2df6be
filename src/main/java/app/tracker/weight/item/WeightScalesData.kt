/*
 * Row item holding the minimum and maximum WeightExtremum together with the unit flag.
 */
package app.tracker.weight.item

/**
 * viewId and viewType both default to 6.
 */
data class WeightScalesData(
        val minExtremum: WeightExtremum,
        val maxExtremum: WeightExtremum,
        override val unitKg: Boolean,
        override val viewId: Long = 6,
        override val viewType: Int = 6
) : WeightData {
    fun isUnitKg(): Boolean {
        return unitKg
    }
}
