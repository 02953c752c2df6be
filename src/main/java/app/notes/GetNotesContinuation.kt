/*
 * Reads the notes between the two given times once through the DAO and returns them unchanged.
 */
package app.notes

import com.brivirel.fasting.data.model.entity.NoteComposite

class GetNotesContinuation(private val repository: NotesRepository, private val fromTime: Long,
    private val toTime: Long) {

	suspend operator fun invoke(): List<NoteComposite> {
		return repository.nDao.getNotesBetween(fromTime, toTime)
	}
}
