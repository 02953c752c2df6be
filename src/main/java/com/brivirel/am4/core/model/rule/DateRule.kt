/*
 * Compares the device's current time with a fixed date string. On every call, compare parses the
 * required date and throws if it cannot. It then logs both values and returns -1, 0 or 1 for a
 * device time that is earlier than, equal to or later than the required date, and ComparationRule
 * turns that into pass or fail.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import app.log.logError
import app.session.formatIsoDate
import app.session.logRuleError
import sync.builder.EventContextBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
class DateRule(override val type: RuleType, override val comparation: Comparation, val date: String) :
    ComparationRule() {

    private fun formatTargetDate(input: String?): Date? {
        // The string must be year-month-day, a literal T, then hours, minutes and seconds, with no
        // zone or fraction. Since no zone is set on the formatter, it is read in the device's
        // default time zone.
        val format = "yyyy-MM-dd'T'HH:mm:ss"
        return try {
            SimpleDateFormat(format, Locale.US).parse(input)
        } catch (e: Exception) {
            logError("Unable to parse date $input with format $format")
            null
        }
    }

    private val currentDate: Date
        get() = Date()

    override fun compare(context: EventContextBuilder): Int {
        val targetDate = formatTargetDate(date)
        // An unparseable date string aborts rule evaluation with an exception instead of just
        // failing this rule.
        targetDate ?: run {
            logError("Invalid date format: $date. Rules processing interrupted")
            throw IllegalArgumentException("Invalid date format: $date. Rules processing interrupted")
        }
        val deviceDate = currentDate
        logRuleError(
            type,
            "actual: ${deviceDate.formatIsoDate()}, required: $date, comparation: $comparation",
            context.campaign?.id,
        )
        // Times are compared to the millisecond, so 0 comes only when the clock reads exactly the
        // parsed instant. GREATER therefore passes once the device time is past the required date.
        return if (deviceDate.time < targetDate.time) -1 else if (deviceDate.time == targetDate.time) 0 else 1
    }
}
