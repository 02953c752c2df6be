/*
 * Robolectric test of TimelineRepository. A timeline day missing for the given millis must be
 * created. A batch insert must skip a date already stored. Asking for that date again must find
 * the same row.
 */
package app.data.repository

import android.app.Application
import app.data.DatabaseComponent
import app.date.range.DateHelper
import com.brivirel.fasting.data.model.entity.createTimelineDayEntity
import app.data.DbDispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimelineRepositoryTest {

    @Test
    fun timelineDayIsCreatedOnceAndReadBack() = runBlocking {
        val c = DatabaseComponent.builder().context(RuntimeEnvironment.getApplication()).build()
        val repository = TimelineRepository(c.getTimelineDayDao(), c.getNoteDao(), c.getWeightDao(), c.getWindowDao())
        val date = LocalDate.of(2024, 3, 1)
        // Missing day: created, then found.
        val day = repository.getTimelineDaySafe(DateHelper.dateToMillis(date) + 3_600_000)
        // One hour past midnight still resolves to the same date.
        assertEquals(date, day.date)
        // The same date again is skipped, not stored twice.
        repository.insertTimelineDays(listOf(createTimelineDayEntity(date), createTimelineDayEntity(date.plusDays(1))))
        val dates = withContext(DbDispatchers.getDispatcher()) { repository.dao.getAllTimelineDays().map { it.date } }
        // Sorted, exactly the two dates remain, so the duplicate 1 March was not added.
        assertEquals(listOf(date, date.plusDays(1)), dates.sorted())
        // Asking at midnight returns the row made from the one-hour-later millis.
        assertEquals(day.id, repository.getTimelineDaySafe(DateHelper.dateToMillis(date)).id)
    }
}
