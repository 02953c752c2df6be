/*
 * Sets one viewed flag on the fragment's periodFlags, chosen by period code; codes other than 4,
 * 7, 9 and 5 change nothing.
 */
package app.stats.flow

import com.brivirel.fasting.tracker.stats.StatsFragment

class PeriodFlagSetter(private val owner: StatsFragment) : (Int) -> Unit {

    override fun invoke(newPeriod: Int) {
        when (newPeriod) {
            4 -> owner.periodFlags.waterStatsViewed = true
            7 -> owner.periodFlags.moodViewed = true
            9 -> owner.periodFlags.symptomsViewed = true
            5 -> owner.periodFlags.mealsViewed = true
        }
    }
}
