/*
 * Loads a note by id, deletes its entity and returns the loaded copy; a missing note throws
 * through !!.
 */
package app.notes

import com.brivirel.fasting.data.model.entity.NoteComposite

class GetAndDeleteNoteContinuation(private val repository: NotesRepository,
    private val noteId: Long) {

	suspend operator fun invoke(): NoteComposite {
		val note = repository.nDao.getNote(noteId)!!
		repository.nDao.deleteNote(note.noteEntity)
		return note
	}
}
