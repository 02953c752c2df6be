/*
 * Converts between threeten-bp dates, date-times and epoch milliseconds in the system default time
 * zone, and orders weekdays for the default locale. The companion's plain functions do each
 * conversion, and the extension functions forward to them. An instance reads the locale once, when
 * it is built, to fix firstDayOfWeek and weeks.
 */
package app.date.range

import java.util.Locale

import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.WeekFields

class DateHelper {

    companion object {
        fun nowDateTime(): LocalDateTime {
            return LocalDateTime.now()
        }

        fun today(): LocalDate {
            return LocalDate.now()
        }

        /**
         * Counts from the start of that day in the system zone, so millisToDate gives back the
         * same date.
         */
        fun dateToMillis(localeDateTime: LocalDate): Long {
            return localeDateTime.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }

        fun millisToDate(millis: Long): LocalDate {
            return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
        }

        fun nowWithoutNanos(): LocalDateTime {
            return LocalDateTime.now().withNano(0)
        }

        fun nowWithoutTimeOfDay(): LocalDateTime {
            return today().atStartOfDay()
        }

        /**
         * Nanos are dropped first, then seconds, so 10:15:42.5 becomes 10:15:00.
         */
        fun nowWithoutSeconds(): LocalDateTime {
            return nowWithoutNanos().withSecond(0)
        }

        fun millisToDateTime(millis: Long): LocalDateTime {
            return LocalDateTime.ofInstant(
                Instant.ofEpochMilli(millis),
                ZoneId.systemDefault()
            )
        }

        fun dateTimeToMillis(localeDateTime: LocalDateTime): Long {
            return localeDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }

        @JvmName("toEpochMillis")
        fun LocalDateTime.dateTimeToMillis(): Long = dateTimeToMillis(this)

        @JvmName("toDateTime")
        fun Long.millisToDateTime(): LocalDateTime = millisToDateTime(this)

        fun LocalDate.toMillis(): Long = dateToMillis(this)

        fun LocalDateTime.toMillis(): Long = dateTimeToMillis(this)

    }

    val firstDayOfWeek: DayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek

    /**
     * The seven days of the week from firstDayOfWeek on, in the order the calendar lays them out.
     */
    val weeks: List<DayOfWeek> = (0L..6L).map { firstDayOfWeek.plus(it) }

}

/**
 * True when both times fall on the same calendar day.
 */
fun LocalDateTime.sameDay(other: LocalDateTime): Boolean = toLocalDate() == other.toLocalDate()
