package app.notes

import app.data.dao.NoteDao
import app.data.dao.TimelineDayDao
import app.data.repository.WindowRepository
import app.fasting.journal.model.Note
import app.challenges.getCurrentWeekRange
import app.date.range.DateHelper
import app.data.DbDispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate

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

    /**
     * The notes between the two times; the DAO read runs on the database dispatcher.
     */
    suspend fun getNotes(fromTs: Long, toTs: Long) =
        withContext(DbDispatchers.getDispatcher()) { GetNotesContinuation(this@NotesRepository, fromTs, toTs)() }

    /**
     * The notes from the first to the last day, as they change.
     */
    private fun notesOf(first: LocalDate, last: LocalDate) =
        nDao.observeNotesBetween(DateHelper.dateToMillis(first), DateHelper.dateToMillis(last.plusDays(1)) - 1)

    fun mealQualityFlow(date: LocalDate) = MealQualityFlow(notesOf(date, date), date)

    fun moodNotesWeekFlow(date: LocalDate) = date.getCurrentWeekRange().let { week ->
        MoodNotesWeekFlow(notesOf(week.start, week.endInclusive), week.start, date)
    }

    fun wellBeingWeeklyFlow(date: LocalDate) = date.getCurrentWeekRange().let { week ->
        WellBeingWeeklyFlow(notesOf(week.start, week.endInclusive), date)
    }
}
