/*
 * Room entity for one session_stats row: an id Room generates when it is 0, the event date, and
 * the integer event code.
 */
package app.session.stats

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "session_stats")
data class SessionEvent(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo(name = "event_date")
    val date: Date,
    @ColumnInfo(name = "session_event")
    val sessionEvent: Int
)
