/*
 * Holds a meal window as a local start time and end time.
 */
package app.di.factory

import org.threeten.bp.LocalTime

data class MealDuration(
    val startTime: LocalTime,
    val endTime: LocalTime
)
