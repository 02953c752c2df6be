/*
 * One weight row holding its id, weight, time, dif with its difPlus flag, the unit flag and a view
 * id.
 */
package app.tracker.weight.item

/**
 * viewId has no default and must always be passed, while viewType defaults to 6.
 */
data class WeightRegularData(
        val id: Long,
        val weight: Float,
        val time: Long,
        val dif: Float,
        val difPlus: Boolean,
        override val unitKg: Boolean,
        override val viewId: Long,
        override val viewType: Int = 6
) : WeightData {
    fun isUnitKg(): Boolean {
        return unitKg
    }
}
