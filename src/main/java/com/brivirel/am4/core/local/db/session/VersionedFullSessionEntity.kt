/*
 * Bundles one session, its events and its version into one value.
 */
package com.brivirel.am4.core.local.db.session

import androidx.annotation.Keep

@Keep
data class VersionedFullSessionEntity(
    val session: UserSessionEntity,
    val events: List<EventEntity>,
    val version: VersionEntity
)
