/*
 * Maps a fasting duration to its FastingPeriod, from either a number of seconds or a window's
 * start and end times. It also holds the current period, which the progress ticker writes.
 */
package app.dashboard.bubble

import app.date.range.DateHelper
import com.brivirel.fasting.data.model.entity.WindowEntity

object FastingPeriods {
    /**
     * Shared mutable state. ProgressTickTask overwrites it on each tick.
     */
    var current: FastingPeriod = FastingPeriod.H0_4o5

    fun periodForSeconds(seconds: Long): FastingPeriod {
        val periods = FastingPeriod.periodsReversed
        val hours = seconds / 3600f
        return if (hours >= FastingPeriod.H120_168.pluralsHour) {
            FastingPeriod.H120_168
        } else {
            // The comparison is strict. Exactly 4.5 hours gives H0_4o5, while 5 hours gives
            // H4o5_7o5. Zero or negative durations fall back to H0_4o5.
            periods.firstOrNull { it.startHour < hours } ?: FastingPeriod.H0_4o5
        }
    }

    fun periodForWindow(window: WindowEntity): FastingPeriod {
        val periods = FastingPeriod.periodsReversed
        val seconds = DateHelper.dateTimeToMillis(window.endTime) -
                DateHelper.dateTimeToMillis(window.startTime)
        // The difference is divided by 3,600,000, which treats it as milliseconds.
        val hours = seconds / 3_600_000f
        return if (hours >= FastingPeriod.H120_168.pluralsHour) {
            FastingPeriod.H120_168
        } else {
            periods.firstOrNull { it.startHour < hours } ?: FastingPeriod.H0_4o5
        }

    }

}
