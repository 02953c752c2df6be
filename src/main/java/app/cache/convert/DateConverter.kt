/*
 * Room type converter turning a stored epoch-millisecond long back into a Date, with null staying
 * null.
 */
package app.cache.convert

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    @TypeConverter
    fun toDate(value: Long?): Date? = if (value == null) null else Date(value)
}
