/*
 * Robolectric tests of ChallengesRepository wired to a database component, a timeline repository,
 * a file-backed preference store and a program repository, all built again for each test instance.
 * Challenges are accepted through a helper that runs acceptChallenge on an IO coroutine while the
 * main looper is idled. Direct DAO reads go through the database dispatcher. One test accepts,
 * logs, completes and gives up challenges. One seeds an overdue running challenge and checks that
 * refresh fails it. One marks and unmarks a program task by day.
 */
package app.challenges

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.data.DatabaseComponent
import app.data.DbDispatchers
import app.data.SettingsProvider
import app.data.preferences.PreferenceStore
import app.challenge.model.Challenge
import app.data.repository.TimelineRepository
import com.brivirel.fasting.data.model.entity.ChallengeEntity
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChallengesRepositoryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val c = DatabaseComponent.builder().context(app).build()
    private val timeline = TimelineRepository(c.getTimelineDayDao(), c.getNoteDao(), c.getWeightDao(), c.getWindowDao())
    private val store = PreferenceStore(PreferenceDataStoreFactory.create { File(app.filesDir, "ch.preferences_pb") }, SettingsProvider.createDefaultSettings())
    private val programs = ProgramRepository(c.getProgramChallengeDao(), ProgramsFactory(), c.getChallengeDao(), timeline)
    /**
     * ChallengesRepository gets the same DAO, timeline and program repository as the fields above,
     * so direct DAO reads in the tests see what it writes.
     */
    private val repository = ChallengesRepository(ChallengeRegistry(), c.getChallengeDao(), timeline, programs, store)

    // Firestore's task listeners run on the main thread, so accepting runs on a worker while the
    // main looper turns.
    private fun accept(id: String, groupId: Int) = accept(ChallengeRegistry().findGroup(groupId)!!.challenges.first { it.challengeId == id })

    /**
     * Polls instead of blocking: each pass idles the main looper, and once the job is done await
     * returns or rethrows the worker's failure.
     */
    private fun accept(challenge: Challenge) {
        val job = GlobalScope.async(Dispatchers.IO) { repository.acceptChallenge(challenge) }
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        runBlocking { job.await() }
    }

    /**
     * Runs a plain block on the dispatcher from DbDispatchers and hands its value back to the
     * suspended caller.
     */
    private suspend fun <T> db(block: () -> T) = withContext(DbDispatchers.getDispatcher()) { block() }

    @Test
    fun acceptLogCompleteThenGiveUpTheNext() = runBlocking {
        // Creates today's timeline day before accepting; the DAO start call in the next test
        // likewise takes a day id.
        timeline.getTimelineDaySafe(System.currentTimeMillis())
        accept("Water1 7d", 9)
        assertEquals("Water1 7d", repository.getActiveChallenge()!!.challengeId)
        // A future date is ignored; a date already marked is not marked twice.
        repository.logActiveChallenge(LocalDate.now().plusDays(1))
        repository.logActiveChallenge(LocalDate.now())
        repository.logActiveChallenge(LocalDate.now())
        assertEquals(1, repository.getActiveChallenge()!!.markCount)
        // Finishing with true closes the run as done and leaves no active challenge.
        repository.finishCurrent(true)
        assertNull(repository.getActiveChallenge())
        // Only the first emission of challenges is read, and group 9's first entry must now report
        // done.
        val water = repository.challenges.first().first { it.groupId == 9 }.challenges[0]
        assertTrue(water.isDone)
        // One challenge finished and no premium: no other may start.
        assertFalse(db { runBlocking { repository.allowStartChallenge() } })

        // Accepting calls the repository directly, so the false answer above does not stop this
        // start.
        accept("Sugar 1d", 7)
        repository.finishCurrent(false)
        // Finishing with false stores FAIL; single also proves there is one row for the id.
        assertEquals(ChallengeStatus.FAIL, db { c.getChallengeDao().getChallengesById("Sugar 1d") }.single().status)
    }

    @Test
    fun refreshFailsAChallengeWhoseEndHasPassed() = runBlocking {
        val dayId = timeline.getTimelineDaySafe(System.currentTimeMillis()).id
        val start = LocalDateTime.now().minusDays(3)
        // Seeds a running challenge that started three days ago and was due to end two days after,
        // so its end is a day past.
        db { c.getChallengeDao().startChallenge(ChallengeEntity(challengeId = "Sleep1 7d", startTime = start, endTime = start.plusDays(2), marks = emptyList(), status = ChallengeStatus.PROGRESS, groupId = 6), dayId) }
        repository.refresh()
        val failed = db { c.getChallengeDao().getChallengesById("Sleep1 7d") }.single()
        assertEquals(ChallengeStatus.FAIL, failed.status)
        // refresh sets auto on the failure it records.
        assertTrue(failed.auto)
    }

    @Test
    fun programTaskIsMarkedAndUnmarkedForItsDay() = runBlocking {
        timeline.getTimelineDaySafe(System.currentTimeMillis())
        // Accepts the program whose challengeId is "Water", taken from a fresh ProgramsFactory.
        accept(ProgramsFactory().getPrograms().first { it.challengeId == "Water" })
        val run = db { c.getChallengeDao().getActiveChallenge()!! }
        // First task of the program's first day.
        val task = programs.getProgram(run)!!.itemsByDay[0][0]
        // logProgram answers with the program's id, not the task's, for day index 0.
        assertEquals("Water", programs.logProgram(task, true, 0))
        // The mark is read back by the task's id, as the task list reads it.
        assertEquals(listOf(task.challengeId), programs.getProgram(run)!!.groupMarksByDay()[0L]!!.map { it.challengeId })
        programs.logProgram(task, false, 0)
        // Unmarking removes the day's entry entirely, so the map is empty rather than holding an
        // empty list.
        assertTrue(programs.getProgram(run)!!.groupMarksByDay().isEmpty())
    }
}
