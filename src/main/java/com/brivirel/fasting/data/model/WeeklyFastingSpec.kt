/*
 * Maps each day of week to its own fasting spec; equality and hash combine the parent's with the
 * list.
 */
package com.brivirel.fasting.data.model

import org.threeten.bp.DayOfWeek

class WeeklyFastingSpec(private val fastingSpecList: List<FastingSpec>) : FastingSpec() {

    operator fun get(dayOfWeek: DayOfWeek): FastingSpec {
        // DayOfWeek.value runs 1 (Monday) to 7 (Sunday) and indexes directly, so Sunday reads
        // index 7.
        return fastingSpecList[dayOfWeek.value]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as WeeklyFastingSpec

        if (fastingSpecList != other.fastingSpecList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + fastingSpecList.hashCode()
        return result
    }
}
