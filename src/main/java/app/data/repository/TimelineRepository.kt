/*
 * Reads and writes timeline days through TimelineDayDao, running database work on the dispatcher
 * from DbDispatchers. Before any insert, fixTimeline finds dates stored more than once and hands
 * each group to ConcatTimelineDaysLambda. getTimelineDaySafe looks up the day containing a
 * timestamp, and if it is missing it inserts that day and looks it up again. getChartData builds
 * empty water-log buckets for a period, and timelineWaterLogsByPeriodCoroutine passes their
 * overall span to its helper.
 */
package app.data.repository

import app.challenges.atEndOfMonth
import app.challenges.atEndOfWeek
import app.challenges.atStartOfMonth
import app.challenges.atStartOfWeek
import app.challenges.createDateRange
import app.data.dao.NoteDao
import app.data.dao.TimelineDayDao
import app.data.dao.WeightDao
import app.data.dao.WindowDao
import app.data.DbDispatchers
import app.date.range.DateHelper
import com.brivirel.fasting.data.model.entity.TimelineDayEntity
import com.brivirel.fasting.data.model.entity.createTimelineDayEntity
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import timber.log.Timber
import java.util.Calendar
import java.util.Date

class TimelineRepository (
    val dao: TimelineDayDao,
    val notesDao: NoteDao,
    val weightDao: WeightDao,
    val windowDao: WindowDao
) {

    /**
     * Only dates with two or more rows are processed. For example, three rows for one date plus
     * one row for another gives a single group of three. The `!!` throws if a composite cannot be
     * loaded for an id.
     */
    suspend fun fixTimeline() {
        withContext(DbDispatchers.getDispatcher()) {
            val list = dao.getAllTimelineDays()
            // days stored more than once for the same date are merged, oldest date first
            list?.groupBy { it.date  }?.filter { it.value.size > 1 }?.values?.map { it.sortedWith(DateComparator()).map { dao.getTimelineDayComposite(it.id)!! } }
                ?.forEach {
                    withContext(DbDispatchers.getDispatcher()) {
                        ConcatTimelineDaysLambda(this@TimelineRepository, it).invoke()
                    }
                }
        }
    }

    /**
     * This calls the dao directly on the caller's thread, not through the database dispatcher.
     */
    val hasSomeTimeline: Boolean
        get() = dao.getTimelineDayCount() > 0

    suspend fun getOneTimeline(date: LocalDate) = TimeLineDayLambda(this, date)()

    fun getTimelineDayWindowCompositeFlow() = dao.observeWindowDays()

    suspend fun getLastTimelineDay() =
        withContext(DbDispatchers.getDispatcher()) {
            dao.getLastTimelineDay()
        }

    private class DateComparator : Comparator<TimelineDayEntity> {
        override fun compare(o1: TimelineDayEntity, o2: TimelineDayEntity): Int {
            return compareValues(o1.date, o2.date)
        }
    }

    /**
     * This takes a moment in milliseconds and finds the day containing it in the default time
     * zone. For 14:30 on a given day, the search bounds run from 00:00:00.001 to 23:59:59.900 of
     * that same day.
     */
    suspend fun getTimelineDaySafe(date: Long): TimelineDayEntity =
        withContext(DbDispatchers.getDispatcher()) {
            // bounds of the day that contains the given moment
            val calendar = Calendar.getInstance()
            calendar.time = Date(date)
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 1);
            val start: Long = calendar.time.time
            calendar.time = Date(date)
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 900);
            val finish: Long = calendar.time.time
            val invoke = withContext(DbDispatchers.getDispatcher()) {
                TimelineDaySafeCoroutine(this@TimelineRepository, start, finish).invoke()
            }
            // The recursive call succeeds only once the inserted day is returned by the lookup for
            // the same bounds.
            if (invoke != null) invoke
            else {
                // the day is missing: create it, then look it up again
                val localDate = DateHelper.millisToDateTime(date).toLocalDate()
                insertTimelineDays(listOf(createTimelineDayEntity(localDate)))
                getTimelineDaySafe(date)
            }
        }

    /**
     * fixTimeline runs first, so stored duplicates are merged before the existence check.
     */
    suspend fun insertTimelineDays(days: List<TimelineDayEntity>) {
        withContext(DbDispatchers.getDispatcher()) {
            fixTimeline()
            val lastTimelineDays = dao.getAllTimelineDays()?.map { it.date }
            // only days whose date is not stored yet are inserted
            val daysToInsert = days.filter {
                val contains = lastTimelineDays?.any { an ->
                    it.date.year == an.year && it.date.dayOfYear == an.dayOfYear
                } == true
                Timber.d("Day $it is ${if(!contains)"not exist" else "exist"}")
                !contains
            }
            dao.insertTimelineDays(daysToInsert)
        }
    }

    /**
     * endDate stays null for single-day buckets.
     */
    data class WaterLogChartData(
        val startDate: LocalDate,
        val endDate: LocalDate? = null,
        val waterLevel: Float
    )

    /**
     * Every bucket starts with waterLevel 0f. DAILY gives one bucket per date in the week
     * containing `now`. WEEKLY covers the weeks that touch now's month, and groupBy keys keep
     * first-seen order with one entry per week start. MONTHLY groups day 1 to day 365 of now's
     * year by month start. Day 365 is Dec 31, or Dec 30 in a leap year, so twelve months appear
     * either way.
     */
    fun getChartData(period: Period2, now: LocalDate): List<WaterLogChartData> = when (period) {
        Period2.DAILY ->
            now.atStartOfWeek().createDateRange(endDate = now.atEndOfWeek()).map {
                WaterLogChartData(
                    startDate = it,
                    endDate = null,
                    waterLevel = 0f
                )
            }

        Period2.WEEKLY ->
            now.atStartOfMonth().atStartOfWeek().createDateRange(endDate = now.atEndOfMonth().atEndOfWeek()).groupBy {
                it.atStartOfWeek()
            }.keys.map {
                WaterLogChartData(
                    startDate = it,
                    endDate = it.atEndOfWeek(),
                    waterLevel = 0f
                )
            }

        Period2.MONTHLY ->
            now.withDayOfYear(1).createDateRange(endDate = now.withDayOfYear(365)).groupBy {
                it.atStartOfMonth()
            }.keys.map {
                WaterLogChartData(
                    startDate = it,
                    endDate = it.atEndOfMonth(),
                    waterLevel = 0f
                )
            }

    }

    /**
     * The span runs from the first bucket's start to the last bucket's endDate, or to its
     * startDate when endDate is null, as in DAILY. first() throws if getChartData returns no
     * buckets.
     */
    suspend fun timelineWaterLogsByPeriodCoroutine(period: Period2, date: LocalDate) =
        getChartData(period, date).let { days ->
            TimelineWaterLogsByPeriodCoroutine(this, days.first().startDate to (days.last().endDate ?: days.last().startDate), period, date)()
        }

    enum class Period2 {
        DAILY,
        WEEKLY,
        MONTHLY
    }
}
