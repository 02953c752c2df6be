/*
 * Holds a challenge length as an amount, a TimeUnit and a one-time flag, with equality and hashing
 * over all three fields.
 */
package app.challenge.model

import java.util.concurrent.TimeUnit

class ChallengeDuration(
    val duration: Int,
    val unit: TimeUnit = TimeUnit.HOURS,
    val oneTime: Boolean = false
) {

    companion object {
        /**
         * One day marked oneTime, which makes Challenge truncate the remaining days and reject
         * getTimeline.
         */
        val ONE_TIME = ChallengeDuration(1, TimeUnit.DAYS, true)
    }

    /**
     * Converts through TimeUnit, so 7 DAYS gives 604800000 ms.
     */
    fun getMillis() = unit.toMillis(duration.toLong())

    /**
     * A one-time challenge lasts a single day.
     */
    val isSingleDay: Boolean get() = oneTime

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChallengeDuration) {
            return false
        }
        return duration == other.duration
                && unit == other.unit
                && oneTime == other.oneTime
    }

    override fun hashCode(): Int {
        var result = duration
        result = 31 * result + unit.hashCode()
        result = 31 * result + if (oneTime) 1 else 0
        return result
    }

    override fun toString(): String =
        "ChallengeDuration(duration=$duration, unit=$unit, oneTime=$oneTime)"
}
