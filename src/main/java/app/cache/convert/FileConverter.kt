/*
 * Room type converter turning a stored path string into a File, with null staying null.
 */
package app.cache.convert

import androidx.room.TypeConverter
import java.io.File

class FileConverter {
    @TypeConverter
    fun toFile(value: String?): File? = if (value == null) null else File(value)
}
