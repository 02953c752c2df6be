/*
 * Rewrites a stored note with the draft's content, keeping its original time, timeline day and id,
 * and returns the Long from the DAO update.
 */
package app.notes

import android.net.Uri
import app.date.range.DateHelper
import app.fasting.journal.model.Note
import com.brivirel.fasting.data.model.entity.NoteEntity

class UpdateNoteContinuation(private val repository: NotesRepository, private val noteId: Long,
    private val draft: Note) {

	suspend operator fun invoke(): Long {
		// !! throws if no note has this id. The stored photos go to the update alongside the
		// draft's photos.
		val saveNote = repository.nDao.getNote(noteId)!!
		return repository.nDao.updateNoteWithPhotos(NoteEntity(draft.text,
				saveNote.noteEntity.time,
				Uri.parse(""), saveNote.noteEntity.timelineDayId, saveNote.noteEntity.id, draft.moodIds,
				draft.bodyStatusIds, draft.customBodyStatus, draft.mealsCountId, draft.snacksCount,
				draft.mealsTypeId,
				DateHelper.nowDateTime()), draft.photos, saveNote.photos)
	}
}
