package com.brivirel.fasting.tracker.platforms.sos.common

import androidx.annotation.Keep
import app.duration.format.DurationLabel

@Keep
enum class SubscriptionType {
    WEEK,
    MONTH,
    MONTHS_3,
    MONTHS_6,
    YEAR;

    companion object {
        fun fromPeriod(period: DurationLabel): SubscriptionType {
            // Only these five ISO 8601 period texts map to a type; any other, such as "P2W",
            // throws IllegalArgumentException.
            return when (period.isoText) {
                "P1W" -> WEEK
                "P1M" -> MONTH
                "P3M" -> MONTHS_3
                "P6M" -> MONTHS_6
                "P1Y" -> YEAR
                else -> throw IllegalArgumentException("Unknown period {$period}")
            }
        }
    }
}
