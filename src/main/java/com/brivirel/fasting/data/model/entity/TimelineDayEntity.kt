/*
 * Models a calendar day by date and id, plus a logging factory.
 */
package com.brivirel.fasting.data.model.entity

import org.threeten.bp.LocalDate
import timber.log.Timber

data class TimelineDayEntity(
    val date: LocalDate = LocalDate.now(),
    val id: Long = 0
)

fun createTimelineDayEntity(date: LocalDate = LocalDate.now()): TimelineDayEntity {
    Timber.d("Create timelineDay $date")
    /**
     * The returned entity keeps the default id of 0.
     */
    return TimelineDayEntity(date)
}
