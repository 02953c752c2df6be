/*
 * Legend row item that carries only the unit flag, with viewId and viewType both defaulting to 3.
 */
package app.tracker.weight.item

data class WeightLegendData(override val unitKg: Boolean, override val viewId: Long = 3, override val viewType: Int = 3) : WeightData {
    fun isUnitKg(): Boolean {
        return unitKg
    }
}
