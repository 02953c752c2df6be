/*
 * One program day: its date, its completion state and which neighbour links are hidden.
 */
package app.challenge.ui

import org.threeten.bp.LocalDate

internal class DayItem(
    val date: LocalDate,
    var completed: Boolean,
    val hideLeftLink: Boolean,
    val hideRightLink: Boolean
)
