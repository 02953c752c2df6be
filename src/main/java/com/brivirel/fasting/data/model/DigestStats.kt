/*
 * Holds one digest's window stats and plan, the weight change, the water averages and the display
 * unit flags. The previous-period values are optional.
 */
package com.brivirel.fasting.data.model

data class DigestStats(
    val windowStats: WindowsStats,
    val prevWindowStats: WindowsStats?,
    val currentPlan: FastingPlan,
    val weightDiff: Float,
    val avgWater: Double,
    val avgWaterPrev: Double?,
    var unitMl: Boolean,
    var unitKg: Boolean
)
