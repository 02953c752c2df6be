/*
 * Maps the ISO-8601 text of a DurationLabel to one of five subscription lengths. Only the exact
 * texts "P1W", "P1M", "P3M", "P6M" and "P1Y" match; any other text, such as "P2W", throws
 * IllegalArgumentException.
 */
package com.brivirel.fasting.tracker.platforms.sos.common

import androidx.annotation.Keep
import app.duration.format.DurationLabel

@Keep
enum class SubscriptionType {
    WEEKLY,
    MONTHLY,
    THREE_MONTH,
    SIX_MONTH,
    ANNUAL;

    companion object {
        fun fromPeriod(period: DurationLabel): SubscriptionType {
            return when (period.isoText) {
                "P1W" -> WEEKLY
                "P1M" -> MONTHLY
                "P3M" -> THREE_MONTH
                "P6M" -> SIX_MONTH
                "P1Y" -> ANNUAL
                else -> throw IllegalArgumentException("Unknown period {$period}")
            }
        }
    }
}
