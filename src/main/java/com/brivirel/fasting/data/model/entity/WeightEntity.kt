/*
 * Records one weight in kilograms with dif and a day id; measurement time defaults to
 * DateHelper.nowDateTime().
 */
package com.brivirel.fasting.data.model.entity

import app.date.range.DateHelper
import org.threeten.bp.LocalDateTime

data class WeightEntity(
    val id: Long = 0L,
    val weightKg: Float,
    val dif: Float,
    val timelineDayId: Long = 0L,
    val timeMeasure: LocalDateTime = DateHelper.nowDateTime()
)
