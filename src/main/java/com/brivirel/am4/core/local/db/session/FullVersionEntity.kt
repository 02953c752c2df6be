/*
 * Groups one version row with its sessions, each holding its own events.
 */
package com.brivirel.am4.core.local.db.session

import androidx.annotation.Keep

@Keep
data class FullVersionEntity(
    val version: VersionEntity,
    val sessions: List<FullSessionEntity>
)
