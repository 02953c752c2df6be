/*
 * Declares water level storage: observing, inserting, lookup by timeline day id, and total and
 * average over a LocalDate range.
 */
package app.data.dao

import com.brivirel.fasting.data.model.entity.WaterLevelEntity
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.LocalDate

abstract class WaterLevelDao {
    
    abstract fun observeWaterLevels(): Flow<WaterLevelEntity?>
    
    abstract fun insertWaterLevel(level: WaterLevelEntity)
    
    /**
     * Non-null Double, while getAverageWaterLevel is Double?, so only the average can report no
     * data.
     */
    abstract fun getTotalWaterLevel(startTime: LocalDate, endTime: LocalDate): Double
    
    abstract fun getAverageWaterLevel(startTime: LocalDate, endTime: LocalDate): Double?
    
    abstract fun getWaterLevelByTimelineDay(timeLineDayId: Long): WaterLevelEntity?
}
