package app.notes

import app.data.dao.NoteDao
import app.data.dao.TimelineDayDao
import app.data.repository.WindowRepository
import app.fasting.journal.model.Note

/**
 * Holds the DAOs and window repository that the note continuations call directly.
 */
class NotesRepository(
    val tDao: TimelineDayDao,
    val nDao: NoteDao,
    val windowRepository: WindowRepository
) {

    /**
     * Stores a new note under the window's timeline day and returns its id.
     */
    suspend fun saveNewNote(windowId: Long, note: Note): Long = SaveNewNoteContinuation(this, windowId, note)()

    suspend fun updateNote(noteId: Long, note: Note): Long = UpdateNoteContinuation(this, noteId, note)()
}
