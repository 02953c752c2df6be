/*
 * Turns each list of notes into a WeeklyMoods that has one DailyMoods for each day of the week
 * containing startDate, tagged with endDate. The collector groups notes by calendar day, resolves
 * their mood codes and fills in the week's days from those groups.
 */
package app.notes

import app.challenges.getCurrentWeekRange
import app.fasting.journal.model.Mood
import app.notes.model.DailyMoods
import app.notes.model.WeeklyMoods
import com.brivirel.fasting.data.model.entity.NoteComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.LocalDate

class MoodNotesWeekFlow(private val flow: Flow<List<NoteComposite>>,
    private val startDate: LocalDate, private val endDate: LocalDate) : Flow<WeeklyMoods> {

	override suspend fun collect(collector: FlowCollector<WeeklyMoods>) {
		flow.collect(MoodNotesWeekCollector(collector, this))
	}

	class MoodNotesWeekCollector(private val collector: FlowCollector<WeeklyMoods>,
	    private val parent: MoodNotesWeekFlow) : FlowCollector<List<NoteComposite>> {

		override suspend fun emit(value: List<NoteComposite>) {
			val weekRange = parent.startDate.getCurrentWeekRange().map {
				DailyMoods(it, listOf())
			}
			// A null moodIds counts as no moods, and a code missing from Mood.ALL makes first
			// throw NoSuchElementException.
			val dailyMoods = value.groupBy { it.noteEntity.time.toLocalDate() }
			.map { item ->
				DailyMoods(item.key, item.value.flatMap {
					it.noteEntity.moodIds ?: listOf()
				}.map { id -> Mood.ALL.first { it.code == id } })
			}
			// Days without notes keep their empty entry
			val fullRange = weekRange.map { day -> dailyMoods.find { it.time == day.time } ?: day }
			// Only days from weekRange reach the output, so groups for days outside the week are
			// left out.
			collector.emit(WeeklyMoods(parent.endDate, fullRange))
		}

	}
}
