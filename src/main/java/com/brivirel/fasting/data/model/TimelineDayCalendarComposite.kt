/*
 * Flat read model combining one timeline day with one of its windows. Every property is open, so
 * subclasses may override any of them, and as a plain class it compares by identity.
 */
package com.brivirel.fasting.data.model

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

open class TimelineDayCalendarComposite(
    open val timeLineId: Long,
    open val windowId: Long,
    open val windowType: WindowType,
    open val timelineDate: LocalDate,
    open val windowStart: LocalDateTime,
    open val windowEnd: LocalDateTime,
    open val fastingInSeconds: Int,
    open val isBigFasting: Boolean,
    open val windowGoal: Float,
    open val hasNotes: Boolean,
    open val streakBreaker: Boolean,
)
