/*
 * Carries aggregate fasting statistics: a fast count plus three Double measures.
 */
package com.brivirel.fasting.data.model

data class StatsComposite(
    var totalFasts: Long,
    var timeInFasting: Double,
    var averageFastingDuration: Double,
    var longestFast: Double,
)
