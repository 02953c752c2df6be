/*
 * Inserts a new note built from the draft, together with its photos, and returns the id from the
 * insert. The window is looked up on the database dispatcher first. Its timeline day and start
 * time place the note; without a window, the latest timeline day and the current time are used.
 */
package app.notes

import android.net.Uri
import app.data.DbDispatchers
import app.date.range.DateHelper
import app.fasting.journal.model.Note
import com.brivirel.fasting.data.model.entity.NoteEntity
import kotlinx.coroutines.withContext

class SaveNewNoteContinuation(private val repository: NotesRepository, private val dayId: Long,
    private val draft: Note) {

	suspend operator fun invoke(): Long {
		val window = withContext(DbDispatchers.getDispatcher()) {
			repository.windowRepository.findWindowById(dayId)
		}
		// Without a window the note goes to the latest timeline day
		val timelineDayId = window?.timelineDayId ?: repository.tDao.getLastTimelineDay()!!.id
		val time = window?.startTime ?: DateHelper.nowDateTime()

		// The final timestamp is always the current time, separate from the note's time.
		// getLastTimelineDay()!! throws when no timeline day exists.
		return repository.nDao.insertNoteWithPhotos(NoteEntity(draft.text, time, Uri.parse(""),
				timelineDayId,
				0, draft.moodIds, draft.bodyStatusIds, draft.customBodyStatus, draft.mealsCountId,
				draft.snacksCount,
				draft.mealsTypeId, DateHelper.nowDateTime()), draft.photos)
	}
}
