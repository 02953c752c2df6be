/*
 * Reports a water-goal analytics event for each timeline day not yet reported, then stores the
 * last reported day so later runs resume after it. reportForAllMissedDays reads the last reported
 * timeline id and the cup goal through preferenceFlow. It asks MissedWaterDaysLambda for the days
 * between that id and the newest timeline day, turns each day's drunk cups into a percentage of
 * the goal, and logs it to BrivirelSdk before advancing the stored id.
 */
package app.analytics.events.reporter

import androidx.datastore.preferences.core.Preferences
import app.analytics.water.WaterDailyGoalAchievedEvent
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceStore
import app.data.repository.MissedWaterDaysLambda
import app.data.repository.TimelineRepository
import app.data.repository.WaterLevelCoroutine
import app.data.repository.WaterRepository
import com.brivirel.android.BrivirelSdk
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber

class WaterGoalReporter(
    private val waterRepository: WaterRepository,
    private val timelineRepository: TimelineRepository,
    private val dataStore: PreferenceStore
) {

    /**
     * Truncates toward zero: 3 cups of an 8-cup goal gives 37.5, reported as 37, and a day with no
     * water level reports 0.
     */
    private suspend fun getWaterGoalPercentForTimeLineDayId(id: Long, waterCupsGoal: Int): Int {
        val waterLevel = app.data.repository.WaterLevelCoroutine(waterRepository, id)()
        return if (waterLevel != null) (waterLevel.drinkedCups.toFloat() / waterCupsGoal * 100).toInt() else 0
    }

    suspend fun reportForAllMissedDays() {

        val lastTimeLineDay = timelineRepository.getLastTimelineDay()
        val lastTimeLineDayId = lastTimeLineDay?.id
        val recordStartKey = dataStore.keys.lastWaterReportTimelineId
        // Timber.d returns Unit, so let only logs first and then reads the current stored value
        // once with first().
        val lastRecordedDayId = Timber.d("Reading %s from DataStore", recordStartKey.key.name)
            .let { preferenceFlow<Long>(dataStore.dataStore.data, recordStartKey).flowOn(Dispatchers.IO).first() }
        val missedDays = lastRecordedDayId
            .let { app.data.repository.MissedWaterDaysLambda(timelineRepository, it, lastTimeLineDayId)() }
            .ifEmpty { return }
        val waterGoalKey = dataStore.keys.waterCupNeeded
        val waterGoal = Timber.d("Reading %s from DataStore", waterGoalKey.key.name)
            .let { preferenceFlow<Int>(dataStore.dataStore.data, waterGoalKey).flowOn(Dispatchers.IO).first() }
        missedDays
            .map { it.id }
            .forEach {
                val event = WaterDailyGoalAchievedEvent(getWaterGoalPercentForTimeLineDayId(it, waterGoal))
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            }
        // Written only after every event is logged, so an exception while logging leaves the old
        // id and those days are reported again next run.
        dataStore.putValue(recordStartKey, missedDays.last().id)
    }
}

// Maps the stored preferences to the value of the given key, falling back to the key's default.
private inline fun <reified T> preferenceFlow(data: Flow<Preferences>, key: PreferenceKey<*>): Flow<T> =
    data
        .map { preferences ->
            val value = when (key) {
                is PreferenceKey.GenericKey -> preferences[key.key] ?: key.defaultValue
                is PreferenceKey.StringKey -> {
                    val gson = Gson()
                    try {
                        // Gson decodes the stored JSON string into T, and a missing entry falls
                        // back to the key's default.
                        preferences[key.key2]?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }
                            ?: key.defaultValue
                    } catch (e: IllegalStateException) {
                        key.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> preferences[key.key3] ?: key.defaultValue3
            }
            // A value that is not a T becomes null here, and the next map's !! then throws
            // NullPointerException.
            value as? T
        }
        .map { it!! }
