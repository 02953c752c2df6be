/*
 * Ties a challenge to a program; logDay alone is mutable.
 */
package com.brivirel.fasting.data.model.entity

class ProgramChallengeEntity(
    val id: Long = 0L,
    val programTableId: Long = 0L,
    val challengeId: String,
    val programId: String,
    var logDay: Long
)
