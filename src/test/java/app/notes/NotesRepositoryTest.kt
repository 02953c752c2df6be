/*
 * Takes one note through its whole life in the notes repository: created, edited and deleted. The
 * repository shares the timeline-day and note tables with a timeline repository, which first makes
 * sure a day exists for the note to attach to. Every repository call runs on the database
 * dispatcher.
 */
package app.notes

import android.app.Application
import app.data.DatabaseComponent
import app.data.DbDispatchers
import app.data.repository.TimelineRepository
import app.data.repository.WindowRepository
import app.fasting.journal.model.Note
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotesRepositoryTest {

    @Test
    fun noteIsSavedUpdatedAndDeleted() = runBlocking {
        val c = DatabaseComponent.builder().context(RuntimeEnvironment.getApplication()).build()
        val timeline = TimelineRepository(c.getTimelineDayDao(), c.getNoteDao(), c.getWeightDao(), c.getWindowDao())
        // This is the day the unmatched note is expected to land on.
        val day = timeline.getTimelineDaySafe(System.currentTimeMillis())
        val repository = NotesRepository(c.getTimelineDayDao(), c.getNoteDao(), WindowRepository(c.getWindowDao(), c.getProgramDao()))
        withContext(DbDispatchers.getDispatcher()) {
            // No window with this id: the note goes to the latest timeline day.
            val id = repository.saveNewNote(42, Note(text = "light lunch", moodIds = arrayListOf(101)))
            // The DAO is read directly to check the stored row itself.
            val saved = repository.nDao.getNote(id)!!
            assertEquals(day.id, saved.noteEntity.timelineDayId)
            // The mood ids given with the new note are stored with it.
            assertEquals(listOf(101), saved.noteEntity.moodIds)
            // The update passes only text, and only that field is checked afterwards.
            repository.updateNote(id, Note(text = "big lunch"))
            assertEquals("big lunch", repository.nDao.getNote(id)!!.noteEntity.text)
            // The continuation is invoked directly; it looks up the note by id and deletes it,
            // after which the lookup returns null.
            GetAndDeleteNoteContinuation(repository, id)()
            assertNull(repository.nDao.getNote(id))
        }
    }
}
