/*
 * Describes one stored event row, carrying its session's id in sessionId, plus the snake_case
 * column names of the event table.
 */
package com.brivirel.am4.core.local.db.session

import androidx.annotation.Keep
import java.util.Date

@Keep
data class EventEntity(
    val id: String,
    val type: EventType,
    val date: Date,
    val isReported: Boolean,
    val sessionId: String,
    val data: String,
) {

    companion object {
        const val TABLE = "event"

        const val KEY_ID = "id"
        const val KEY_TYPE = "type"
        const val KEY_DATE = "date"
        /**
         * The column name is is_reported, not the Kotlin property name isReported.
         */
        const val KEY_IS_REPORTED = "is_reported"
        const val KEY_SESSION_ID = "session_id"
        const val KEY_DATA = "data"
    }
}
