/*
 * Averages and total fasting time for windows between a start and an end date.
 */
package com.brivirel.fasting.data.model

import org.threeten.bp.LocalDate

data class WindowsStats(
        val averageFastingDuration: Double,
        val averageEatingDuration: Double,
        val totalFastingTime: Double,
        val startDate: LocalDate,
        val endDate: LocalDate)
