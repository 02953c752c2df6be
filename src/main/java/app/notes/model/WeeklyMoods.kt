/*
 * Groups daily mood records under the date the week was picked.
 */
package app.notes.model

import org.threeten.bp.LocalDate

data class WeeklyMoods(val pickDate: LocalDate, val moods: List<DailyMoods>)
