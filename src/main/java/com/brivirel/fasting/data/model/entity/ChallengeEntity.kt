/*
 * Holds one challenge run's time span, marked dates, status and group.
 */
package com.brivirel.fasting.data.model.entity

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * updateTimeMills is the only field that can change after construction.
 */
class ChallengeEntity(
    val id: Long = 0L,
    val endTimelineId: Long = 0L,
    val challengeId: String,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val marks: List<LocalDate>,
    val status: ChallengeStatus,
    val groupId: Int,
    var updateTimeMills: Long = 0L,
    val auto: Boolean = false
)
