/*
 * Saves water levels against the latest timeline day and computes averages over date ranges
 * through helper coroutine objects.
 */
package app.data.repository

import org.threeten.bp.LocalDate
import app.data.DbDispatchers
import app.data.dao.WaterLevelDao
import app.data.preferences.PreferenceStore
import com.brivirel.fasting.data.model.entity.WaterLevelEntity
import kotlinx.coroutines.withContext

class WaterRepository(val dataStore: PreferenceStore, val waterDao: WaterLevelDao, val timelineRepository: TimelineRepository) {

    /**
     * Set water level.
     */
    suspend fun setWaterLevelForNow(waterLevel: Int) {
        withContext(DbDispatchers.getDispatcher()) {
            val today = timelineRepository.getLastTimelineDay()
            // The !! throws if no timeline day exists yet, so a day must be created before any
            // level is stored.
            waterDao.insertWaterLevel(WaterLevelEntity(today!!.id, waterLevel))
        }
    }

    /**
     * A null average becomes 0.0 here, while getWaterAverageExact passes its helper's result
     * through unchanged.
     */
    suspend fun getWaterAverage(startDate: LocalDate, endDate: LocalDate) = WaterAverageCoroutine(this, startDate, endDate)() ?: 0.0

    suspend fun getWaterAverageExact(fromDate: LocalDate, toDate: LocalDate) = AverageWaterCoroutine(this, fromDate, toDate)()
}
