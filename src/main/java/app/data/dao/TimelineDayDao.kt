/*
 * Declares timeline day storage: batch insert, delete, count, first, last and single-day lookups,
 * and range reads. Range bounds come as raw Long values, LocalDate or LocalDateTime depending on
 * the method, so callers convert to the type each signature names. Composite results join a day
 * with related data for calendar, window and water-log views; Flow methods observe, the others
 * read once.
 */
package app.data.dao

import com.brivirel.fasting.data.model.TimelineDayCalendarComposite
import com.brivirel.fasting.data.model.TimelineDayComposite
import com.brivirel.fasting.data.model.TimelineDayWindowComposite
import com.brivirel.fasting.data.model.TimelineWaterLogComposite
import com.brivirel.fasting.data.model.entity.TimelineDayEntity
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

abstract class TimelineDayDao {
    
    abstract fun deleteTimeline(timelineDay: TimelineDayEntity)
    
    abstract fun observeTimelineDays(): Flow<List<TimelineDayComposite>>
    
    /**
     * Bounds are Long values here, unlike the date-typed ranges of the other range methods.
     */
    abstract fun getTimelineDays(start: Long, end: Long): List<TimelineDayEntity>
    
    /**
     * Needs both a LocalDateTime start and a separate LocalDate default start.
     */
    abstract fun observeCalendarDays(startDate: LocalDateTime, defaultStartDate: LocalDate): Flow<List<TimelineDayCalendarComposite>>
    
    abstract fun observeCalendarDaysInRange(
        startDate: LocalDateTime,
        endDate: LocalDateTime,
        defaultStartDate: LocalDate,
        defaultEndDate: LocalDate
    ): Flow<List<TimelineDayCalendarComposite>>
    
    /**
     * Nullable result, so callers must handle the case with no stored day.
     */
    abstract fun getFirstTimelineDay(): TimelineDayEntity?
    
    abstract fun getLastTimelineDay(): TimelineDayEntity?
    
    abstract fun getTimelineDay(date: LocalDate): TimelineDayEntity?
    
    abstract fun getTimelineDaysBetween(startDate: LocalDate, endDate: LocalDate): List<TimelineDayEntity>
    
    abstract fun getTimelineDayComposite(id: Long): TimelineDayComposite?
    
    abstract fun observeWindowDays(): Flow<List<TimelineDayWindowComposite>>
    
    abstract fun getAllTimelineDays(): List<TimelineDayEntity>
    
    abstract fun getAllTimelineDayEntities(): List<TimelineDayEntity>
    
    abstract fun getWaterLogs(startDate: LocalDate, endDate: LocalDate): List<TimelineWaterLogComposite>
    
    abstract fun insertTimelineDays(entities: List<TimelineDayEntity>): List<Long>
    
    abstract fun getTimelineDayCount(): Int
}
