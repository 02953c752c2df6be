/*
 * Declares storage for fasting and eating windows: single and batch writes, deletes by entity or
 * id, lookups relative to a time, range reads, counts and Flow observers. The two concrete stats
 * methods combine three abstract queries, fasting duration, eating duration and fasting total,
 * into a WindowsStats for a date range; the OrNull variant first checks that a timeline day exists
 * for the start date. Time lookups take LocalDateTime, while the aggregate queries take LocalDate
 * ranges plus a WindowType.
 */
package app.data.dao

import com.brivirel.fasting.data.model.StatsComposite
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.WindowsStats
import com.brivirel.fasting.data.model.entity.TimelineDayEntity
import com.brivirel.fasting.data.model.entity.WindowEntity
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

abstract class WindowDao {
    
    abstract fun insertWindow(windowEntity: WindowEntity)
    
    abstract fun deleteWindows(windows: List<WindowEntity>)
    
    abstract fun updateWindow(windowEntity: WindowEntity)
    
    abstract fun getLastWindow(): WindowEntity?
    
    abstract fun observeLastWindow(): Flow<WindowEntity?>
    
    abstract fun observeWindowsByType(windowType: WindowType): Flow<List<WindowEntity>>
    
    abstract fun getWindowsDuration(startTime: LocalDate, endTime: LocalDate, windowType: WindowType): Double
    
    abstract fun observeCurrentWindow(): Flow<WindowEntity?>
    
    abstract fun observeStats(): Flow<StatsComposite>
    
    abstract fun observeWindowsFrom(firstLaunchLocalDate: LocalDate): Flow<List<WindowEntity>>
    
    /**
     * Get windows stats
     */
    open fun getWindowsStats(startTime: LocalDate, endTime: LocalDate): WindowsStats {
        // WindowsStats takes both durations positionally, fasting then eating; swapping these two
        // lines would swap the two figures.
        val duration = getWindowsDuration(startTime, endTime, WindowType.FASTING)
        val eating = getWindowsDuration(startTime, endTime, WindowType.EATING)
        // The total is queried for FASTING only; eating windows add no total here.
        val total = getWindowsTotal(startTime, endTime, WindowType.FASTING)
        return WindowsStats(duration, eating, total, startTime, endTime)
    }
    
    /**
     * Get windows stats, or null when there is no timeline day for the start date
     */
    open fun getWindowsStatsOrNull(startTime: LocalDate, endTime: LocalDate): WindowsStats? {
        // Only the start date is checked: a range whose start has no timeline day gives null even
        // if later days exist, and then none of the three window queries run.
        return if (getTimelineDayForDate(startTime) != null) {
            // Same three queries as getWindowsStats; a change to one method's stats must be
            // mirrored in the other.
            val duration = getWindowsDuration(startTime, endTime, WindowType.FASTING)
            val eating = getWindowsDuration(startTime, endTime, WindowType.EATING)
            val total = getWindowsTotal(startTime, endTime, WindowType.FASTING)
            WindowsStats(duration, eating, total, startTime, endTime)
        } else {
            null
        }
    }
    
    /**
     * Serves as the existence check in getWindowsStatsOrNull.
     */
    abstract fun getTimelineDayForDate(date: LocalDate): TimelineDayEntity?
    
    abstract fun getWindowsTotal(startTime: LocalDate, endTime: LocalDate, windowType: WindowType): Double
    
    abstract fun getWindowById(id: Long): WindowEntity?

    /**
     * The window that starts last before the time, or null.
     */
    abstract fun getPreviousWindow(startTime: LocalDateTime): WindowEntity?

    /**
     * The window that starts first after the time, or null.
     */
    abstract fun getNextWindow(endTime: LocalDateTime): WindowEntity?
    
    abstract fun resetWindow(windowId: Long)

    abstract fun deleteWindowById(id: Long)
    
    abstract fun deleteWindow(windowEntity: WindowEntity)
    
    abstract fun getWindowBetween(startTime: LocalDateTime, endTime: LocalDateTime): WindowEntity?
    
    abstract fun observeWindowById(id: Long): Flow<WindowEntity?>
    
    /**
     * getWindowAt, getWindowEndingAt, getWindowStartingAt and getWindowContaining each return at
     * most one nullable window for a single time.
     */
    abstract fun getWindowAt(localDateTime: LocalDateTime): WindowEntity?
    
    abstract fun getWindowEndingAt(endTime: LocalDateTime): WindowEntity?
    
    abstract fun getWindowStartingAt(startTime: LocalDateTime): WindowEntity?
    
    abstract fun getWindowContaining(localDateTime: LocalDateTime): WindowEntity?
    
    abstract fun deleteWindowsByIds(ids: List<Long>)
    
    abstract fun getWindowsBetween(startTime: LocalDateTime, endTime: LocalDateTime): List<WindowEntity>
    
    abstract fun getWindowCount(windowType: WindowType): Int
    
    abstract fun getWindowsInRange(from: LocalDateTime, to: LocalDateTime): List<WindowEntity>
    
    abstract fun insertWindows(windowEntity: List<WindowEntity>)
}
