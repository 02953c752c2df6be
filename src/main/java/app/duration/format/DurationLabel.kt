/*
 * Parses an ISO-8601 period and flattens it to a day count, using 365-day years and 30-day months.
 * It then splits that count back into years, months, weeks and days. format renders only the
 * positive units through a DurationTextFormatter and joins them with the separator.
 */
package app.duration.format

import android.content.Context
import androidx.annotation.PluralsRes
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.Period

class DurationLabel(val isoText: String?) {
    /**
     * Null or blank text becomes a zero period; any other text that is not a valid period makes
     * Period.parse throw during construction.
     */
    private val period = if (!isoText.isNullOrBlank()) Period.parse(isoText) else Period.ZERO

    val totalDays = period.years * 365 + period.months * 30 + period.days

    val isZero = totalDays == 0

    /**
     * Example: P1Y2M10D gives 435 days, which splits into 1 year, then 70 days left giving 2
     * months, then 10 days left giving 1 week and 3 days.
     */
    private val years = totalDays / 365
    private val months = (totalDays % 365) / 30
    private val weeks = (totalDays - (years * 365) - (months * 30)) / 7
    private val days = (totalDays - (years * 365) - (months * 30)) % 7

    private val yearUnit = DurationUnit.Years(years)
    private val monthUnit = DurationUnit.Months(months)
    private val weekUnit = DurationUnit.Weeks(weeks)
    private val dayUnit = DurationUnit.Days(days)

    fun format(
        context: Context,
        timeUnitSeparator: String = ", ",
        formatter: DurationTextFormatter = ResourceDurationFormatter()
    ): String {
        // Units of zero or less are dropped, so a zero or negative period formats as an empty
        // string.
        return listOf(yearUnit, monthUnit, weekUnit, dayUnit)
            .filter { it.duration > 0 }
            .joinToString(timeUnitSeparator, transform = DurationFormatFunction(context, formatter))
    }

    sealed class DurationUnit(val duration: Int) {
        @PluralsRes
        abstract fun getPluralRes(): Int

        class Years(duration: Int) : DurationUnit(duration) {
            @PluralsRes
            override fun getPluralRes(): Int = R.plurals.year_plurals
        }

        class Months(duration: Int) : DurationUnit(duration) {
            @PluralsRes
            override fun getPluralRes(): Int = R.plurals.month_plurals
        }

        class Weeks(duration: Int) : DurationUnit(duration) {
            @PluralsRes
            override fun getPluralRes(): Int = R.plurals.week_plurals
        }

        class Days(duration: Int) : DurationUnit(duration) {
            @PluralsRes
            override fun getPluralRes(): Int = R.plurals.day_plurals
        }
    }
}
