/*
 * Holds the moods picked for one date, which defaults to the current date.
 */
package app.notes.model

import app.fasting.journal.model.Mood
import org.threeten.bp.LocalDate

data class DailyMoods(val time: LocalDate = LocalDate.now(), val moodIds: List<Mood>)
