package com.brivirel.fasting.data.model.entity

import app.date.range.DateHelper
import com.brivirel.fasting.data.model.WindowType
import org.threeten.bp.LocalDateTime

/**
 * Only goal, goalPercent and windowType lack defaults; ids default to 0 and both times default to
 * now().
 */
data class WindowEntity(
    val timelineDayId: Long = 0L,
    val startTime: LocalDateTime = DateHelper.nowDateTime(),
    val endTime: LocalDateTime = DateHelper.nowDateTime(),
    val goal: Float,
    val goalPercent: Float,
    val windowType: WindowType,
    val afterEarlierFinishedWindow: Int = 0,
    val id: Long = 0L
)
