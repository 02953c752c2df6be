/*
 * Turns each list of notes into a WellBeing for the given date, holding one WellBeingItem for each
 * note. Each item pairs the note's body statuses, resolved from BodyStatus.ALL, with its
 * customBodyStatus.
 */
package app.notes

import app.fasting.journal.model.BodyStatus
import app.notes.model.WellBeing
import app.notes.model.WellBeingItem
import com.brivirel.fasting.data.model.entity.NoteComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.LocalDate

class WellBeingWeeklyFlow(private val flow: Flow<List<NoteComposite>>,
    private val date: LocalDate) : Flow<WellBeing> {

	override suspend fun collect(collector: FlowCollector<WellBeing>) {
		flow.collect(WellBeingWeeklyCollector(collector, this))
	}

	class WellBeingWeeklyCollector(private val collector: FlowCollector<WellBeing>,
	    private val parent: WellBeingWeeklyFlow) : FlowCollector<List<NoteComposite>> {

		override suspend fun emit(value: List<NoteComposite>) {
			// A note with null bodyStatusIds still yields an item with an empty list, so the item
			// count always matches the note count. An unknown code makes first throw.
			val items = value.map { note ->
				val ids = note.noteEntity.bodyStatusIds?.map { id ->
					BodyStatus.ALL.first { it.code == id }
				} ?: listOf()
				WellBeingItem(ids, note.noteEntity.customBodyStatus)
			}
			collector.emit(WellBeing(items, parent.date))
		}
	}

}
