/*
 * Converts values Room can't store directly into column values and back. Date lists and int lists
 * become JSON arrays through Gson, dates and date-times become longs through DateHelper, enums
 * become their name or id, and Uris become strings. Each pair has to round-trip, because Room
 * calls one direction on write and the other on read.
 */
package app.data.db

import android.net.Uri
import androidx.room.TypeConverter
import app.date.range.DateHelper
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

class TypeConverters {
  private val gson: Gson = Gson()

  @TypeConverter
  fun jsonToDateList(value: String): List<LocalDate> {
    val longList = gson.fromJson<List<Long>>(value, LongListTypeToken().type)
    return longList.map { DateHelper.millisToDateTime(it).toLocalDate() }
  }

  @TypeConverter
  fun dateListToJson(value: List<LocalDate>): String {
    // Each date is stored at midnight: the time comes from LocalTime.now(), but every field is
    // then zeroed, so the current time of day never reaches the stored value.
    return gson.toJson(value.map { DateHelper.dateTimeToMillis(
        LocalDateTime.of(it, LocalTime.now().withHour(0).withMinute(0).withSecond(0).withNano(0))) })
  }

  @TypeConverter
  fun intListToJson(list: List<Int>): String = gson.toJson(list)

  @TypeConverter
  fun jsonToIntList(value: String?): List<Int> {
    val element = value?.let {
      gson.fromJson<List<Int>>(it, IntListTypeToken().type)
    }
    // A NULL column gives an empty list rather than null.
    return element ?: emptyList()
  }

  @TypeConverter
  fun challengeStatusFromString(value: String): ChallengeStatus {
    // valueOf throws IllegalArgumentException for a name that no ChallengeStatus constant has.
    return ChallengeStatus.valueOf(value)
  }

  @TypeConverter
  fun challengeStatusToString(value: ChallengeStatus): String {
    return value.name
  }

  @TypeConverter
  fun windowTypeFromId(value: Int): WindowType {
    // first throws NoSuchElementException when no WindowType has the stored id.
    return WindowType.values().first { it.id == value }
  }

  @TypeConverter
  fun windowTypeToId(value: WindowType): Int = value.id

  @TypeConverter
  fun timestampToLocalDateTime(value: Long): LocalDateTime {
    // A stored 0 is read back as the current moment, not as time zero.
    return if (value == 0L) DateHelper.nowDateTime() else DateHelper.millisToDateTime(value)
  }

  @TypeConverter
  fun localDateTimeToTimestamp(value: LocalDateTime): Long {
    return DateHelper.dateTimeToMillis(value)
  }

  @TypeConverter
  fun timestampToLocalDate(value: Long): LocalDate {
    return if (value == 0L) LocalDate.now() else DateHelper.millisToDate(value)
  }

  @TypeConverter
  fun localDateToTimestamp(value: LocalDate): Long {
    return DateHelper.dateToMillis(value)
  }

  @TypeConverter
  fun stringToUri(value: String): Uri = Uri.parse(value)

  @TypeConverter
  fun uriToString(value: Uri): String = value.toString()

  private class LongListTypeToken : TypeToken<List<Long>>()

  private class IntListTypeToken : TypeToken<List<Int>>()
}
