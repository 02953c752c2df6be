package app.notes

import app.data.dao.NoteDao
import app.data.dao.TimelineDayDao
import app.data.repository.WindowRepository

/**
 * Holds the DAOs and window repository that the note continuations call directly.
 */
class NotesRepository(
    val tDao: TimelineDayDao,
    val nDao: NoteDao,
    val windowRepository: WindowRepository
)
