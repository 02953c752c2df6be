/*
 * Pairs one session row with its event rows as a single value.
 */
package com.brivirel.am4.core.local.db.session

import androidx.annotation.Keep

@Keep
data class FullSessionEntity(
    val session: UserSessionEntity,
    val events: List<EventEntity>
)
