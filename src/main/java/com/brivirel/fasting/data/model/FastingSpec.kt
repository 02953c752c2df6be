/*
 * Describes a repeating daily schedule: a fasting window of fastingGoal hours from startTime, then
 * eatingGoal hours of eating. Every date-based value is anchored to today through
 * LocalDateTime.now(), so results change with the clock. Durations are truncated to whole minutes,
 * and window ends are inclusive, which is why they sit one second before the next boundary. The
 * current-window methods lay five ranges around today's fast and pick the one that contains now.
 */
package com.brivirel.fasting.data.model

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/**
 * The eatingGoal default uses the fastingGoal actually passed in, so a 16 hour fast defaults to an
 * 8 hour eating window.
 */
open class FastingSpec(
    var fastingGoal: Float = 0f,
    val fixedGoal: Boolean = true,
    var startTime: LocalTime = LocalTime.MIN,
    var eatingGoal: Float = 24 - fastingGoal
) {

    val startDateTime: LocalDateTime
        get() = LocalDateTime.of(LocalDate.now(), startTime)

    /**
     * Example: start 20:00 with a 16 hour goal gives 57599 seconds later, which is 11:59:59 on the
     * next day.
     */
    val endDateTime: LocalDateTime
        get() = LocalDateTime.of(LocalDate.now(), startTime)
            .plusSeconds(fastingGoalInSeconds() - 1)

    val endTime: LocalTime
        get() = startTime.plusSeconds(fastingGoalInSeconds() - 1)

    /**
     * Fractions of a minute are dropped. For example, 16.5 hours gives 990 minutes, and 0.01 hours
     * gives 0.
     */
    fun fastingGoalInMinutes(): Long = (fastingGoal * 60).toLong()
    fun fastingGoalInMillis(): Long = fastingGoalInSeconds() * 1000
    fun fastingGoalInSeconds(): Long = fastingGoalInMinutes() * 60
    fun eatingGoalInMinutes(): Long = (eatingGoal * 60).toLong()
    fun eatingGoalInMillis(): Long = eatingGoalInSeconds() * 1000
    fun eatingGoalInSeconds(): Long = eatingGoalInMinutes() * 60
    fun fastingStartEndAlignedBy(localDate: LocalDate): Pair<LocalDateTime, LocalDateTime> =
        LocalDateTime.of(localDate, startTime) to
            LocalDateTime.of(localDate, startTime).plusSeconds(fastingGoalInSeconds() - 1)

    /**
     * Example: start 20:00 with 8 hours of eating gives 12:00 to 19:59:59 on the given date.
     */
    fun eatingStartEndAlignedBy(localDate: LocalDate): Pair<LocalDateTime, LocalDateTime> =
        LocalDateTime.of(localDate, startTime.minusMinutes(eatingGoalInMinutes())) to
            LocalDateTime.of(localDate, startTime.minusSeconds(1))

    // Today's fasting window is checked together with the eating and fasting windows right before and after it
    fun currentWindowType(): WindowType {
        // With a 20:00 start, 16 hours fasting and 8 hours eating, the previous fast runs from
        // yesterday 20:00 to 12:00 today. At 10:00 that check matches, so the result is FASTING.
        // Fasting ranges are tested first, so the shared boundary instants count as FASTING. A
        // time outside all five ranges is CANCELED.
        val fastingPeriod = startDateTime..endDateTime
        val eatingPeriodBefore =
            startDateTime.minusSeconds(eatingGoalInSeconds())..startDateTime
        val eatingPeriodAfter = endDateTime..endDateTime.plusSeconds(eatingGoalInSeconds())
        val fastingPeriodNextAfter = endDateTime.plusSeconds(eatingGoalInSeconds())..
            endDateTime.plusSeconds(fastingGoalInSeconds() + eatingGoalInSeconds())
        val fastingPeriodPreviousBefore =
            startDateTime.minusSeconds(fastingGoalInSeconds() + eatingGoalInSeconds())..
                startDateTime.minusSeconds(eatingGoalInSeconds())
        val now = LocalDateTime.now()
        return if (fastingPeriod.contains(now) ||
            fastingPeriodPreviousBefore.contains(now) ||
            fastingPeriodNextAfter.contains(now)
        ) {
            WindowType.FASTING
        } else if (eatingPeriodBefore.contains(now) || eatingPeriodAfter.contains(now)) {
            WindowType.EATING
        } else {
            WindowType.CANCELED
        }
    }

    fun currentWindowEndTime(): LocalDateTime {
        val fastingPeriod = startDateTime..endDateTime
        val eatingPeriodBefore =
            startDateTime.minusSeconds(eatingGoalInSeconds())..startDateTime
        val eatingPeriodAfter = endDateTime..endDateTime.plusSeconds(eatingGoalInSeconds())
        val fastingPeriodNextAfter = endDateTime.plusSeconds(eatingGoalInSeconds())..
            endDateTime.plusSeconds(fastingGoalInSeconds() + eatingGoalInSeconds())
        val fastingPeriodPreviousBefore =
            startDateTime.minusSeconds(fastingGoalInSeconds() + eatingGoalInSeconds())..
                startDateTime.minusSeconds(eatingGoalInSeconds())
        val now = LocalDateTime.now()
        // The tests run in order, and the first range that contains now gives its end. In the
        // 20:00 example, at 10:00 the previous fast matches and 12:00 today is returned. If no
        // range matches, now itself is returned.
        return when {
            fastingPeriod.contains(now) -> {
                endDateTime
            }

            fastingPeriodPreviousBefore.contains(now) -> {
                startDateTime.minusSeconds(eatingGoalInSeconds())
            }

            fastingPeriodNextAfter.contains(now) -> {
                endDateTime.plusSeconds(fastingGoalInSeconds() + eatingGoalInSeconds())
            }

            eatingPeriodBefore.contains(now) -> {
                startDateTime
            }

            eatingPeriodAfter.contains(now) -> {
                endDateTime.plusSeconds(eatingGoalInSeconds())
            }

            else -> {
                now
            }
        }.withNano(0)
    }

    /**
     * Steps back from the window end by the length of the matched window. In the 10:00 example,
     * 12:00 minus 16 hours gives yesterday 20:00. For CANCELED, it steps back by the eating length
     * from now.
     */
    fun currentWindowStartTime(): LocalDateTime =
        currentWindowEndTime().minusSeconds(
            if (currentWindowType() == WindowType.FASTING) {
                fastingGoalInSeconds()
            } else {
                eatingGoalInSeconds()
            }
        )

    /**
     * A new instance with the same four values, so later changes to the copy's var fields leave
     * this one alone.
     */
    fun copy() = FastingSpec(fastingGoal, fixedGoal, startTime, eatingGoal)

    /**
     * The exact class must match, so a subclass instance never equals a plain FastingSpec. All
     * four constructor values must match as well.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FastingSpec
        if (fastingGoal != other.fastingGoal) return false
        if (eatingGoal != other.eatingGoal) return false
        if (fixedGoal != other.fixedGoal) return false
        if (startTime != other.startTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = fastingGoal.hashCode()
        result = 31 * result + eatingGoal.hashCode()
        result = 31 * result + fixedGoal.hashCode()
        result = 31 * result + startTime.hashCode()
        return result
    }

    /**
     * The text includes the derived endTime along with the stored fields.
     */
    override fun toString(): String =
        "fastingGoal=$fastingGoal, fixedGoal=$fixedGoal, startTime=$startTime, eatingGoal=$eatingGoal, endTime=$endTime"
}
