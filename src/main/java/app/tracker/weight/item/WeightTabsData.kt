/*
 * Tab row item holding the selected tab position, which stays mutable, and the unit flag, with
 * viewId and viewType defaulting to 1.
 */
package app.tracker.weight.item

data class WeightTabsData(
        var position: Int,
        override val unitKg: Boolean,
        override val viewId: Long = 1,
        override val viewType: Int = 1
) : WeightData {
    fun isUnitKg(): Boolean {
        return unitKg
    }
}
