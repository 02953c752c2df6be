package app.data.repository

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
            // The level is stored against the id of the latest timeline day, whatever that day's
            // date.
            val today = timelineRepository.getLastTimelineDay()
            waterDao.insertWaterLevel(WaterLevelEntity(today!!.id, waterLevel))
        }
    }
}
