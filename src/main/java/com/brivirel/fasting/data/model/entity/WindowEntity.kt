/*
 * Holds one timed window of a timeline day, with its goal and type, and measures how far the
 * current clock has moved through it in whole seconds.
 */
package com.brivirel.fasting.data.model.entity

import app.date.range.DateHelper
import com.brivirel.fasting.data.model.WindowType
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

data class WindowEntity(
    val timelineDayId: Long = 0L,
    val startTime: LocalDateTime = DateHelper.nowDateTime(),
    val endTime: LocalDateTime = DateHelper.nowDateTime(),
    val goal: Float,
    val goalPercent: Float,
    val windowType: WindowType,
    val afterEarlierFinishedWindow: Int = 0,
    val id: Long = 0L
) {
    /**
     * The share of the window elapsed now, in percent from 0 to 100.
     */
    fun getProgress(): Float {
        val total = ChronoUnit.SECONDS.between(startTime, endTime)
        // A zero or reversed span counts as complete, which also avoids dividing by zero.
        if (total <= 0) return 100f
        // Example: a window from 10:00 to 12:00 read at 11:00 gives 3600*100/7200 = 50; times
        // before the start or after the end clamp to 0 or 100.
        return (ChronoUnit.SECONDS.between(startTime, DateHelper.nowDateTime()) * 100f / total).coerceIn(0f, 100f)
    }
}
