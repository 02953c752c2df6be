/*
 * Room converters that store Date as epoch milliseconds and pass null through in both directions.
 */
package session.local.db

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }
}
