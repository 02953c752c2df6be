/*
 * Declares weight storage: writes by entity or id, range and latest lookups, and Flow observers.
 * getWeightChange is the one computed value, built from the first and last weights of a date
 * range.
 */
package app.data.dao

import com.brivirel.fasting.data.model.entity.WeightEntity
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.LocalDate

abstract class WeightDao {
    
    abstract fun insertWeight(weight: WeightEntity)
    
    abstract fun updateWeight(weight: WeightEntity)
    
    abstract fun deleteWeight(id: Long)
    
    abstract fun observeAllWeights(): Flow<List<WeightEntity>>
    
    abstract fun getLastWeightInRange(startTime: LocalDate, endTime: LocalDate): Float
    
    abstract fun getFirstWeightInRange(startTime: LocalDate, endTime: LocalDate): Float
    
    abstract fun getAllWeights(): List<WeightEntity>
    
    abstract fun getLatestWeight(): WeightEntity?
    
    abstract fun getWeightById(id: Long): WeightEntity?
    
    abstract fun getWeightCount(): Int
    
    abstract fun observeLatestWeight(): Flow<WeightEntity?>
    
    abstract fun observeWeights(): Flow<List<WeightEntity>>
    
    /**
     * Get weight change in range
     */
    open fun getWeightChange(startTime: LocalDate, endTime: LocalDate): Float {
        // Two separate range queries, last minus first: first 80.5 and last 78.0 give -2.5, so a
        // negative result means the weight went down.
        return getLastWeightInRange(startTime, endTime) - getFirstWeightInRange(startTime, endTime)
    }
}
