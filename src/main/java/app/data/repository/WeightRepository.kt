/*
 * Stores weight measurements through WeightDao and keeps each row's dif equal to its weight minus
 * the weight of the closest earlier measurement, or 0 when there is none. Insert, delete and
 * time-changing edits reload all rows sorted newest first. They then find the neighbours around
 * the affected time and rewrite the following row's dif through the five-argument updateWeight.
 * Edits that keep the time go through updateWeightSameTime, while edits that move it are a delete
 * followed by an insert. Database calls run on DbDispatchers.getDispatcher(), and the multi-step
 * operations are wrapped in Dispatchers.IO.
 */
package app.data.repository

import org.threeten.bp.LocalDate
import app.data.dao.WeightDao
import app.data.DbDispatchers
import app.data.preferences.PreferenceStore
import app.date.range.DateHelper
import com.brivirel.fasting.data.model.entity.WeightEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime

class WeightRepository(val weightDao: WeightDao, private val dataStore: PreferenceStore) {

    /**
     * Set by deleteWeightById to the row about to be deleted, and still holding it after the call
     * returns.
     */
    internal var selectedWeight: WeightEntity? = null

    suspend fun deleteWeightById(id: Long) {
        withContext(Dispatchers.IO) {
            selectedWeight = getWeightById(id)
            withContext(DbDispatchers.getDispatcher()) { weightDao.deleteWeight(id) }
            val measurements = getAllWeightMeasures().sortedByDescending { it.timeMeasure }
            // The list is sorted newest first, so firstOrNull picks the latest remaining row at or
            // before the deleted time. lastOrNull below picks the earliest row at or after it. The
            // deleted row is already gone from this list.
            val previousChange =
                measurements.firstOrNull { it.timeMeasure <= selectedWeight!!.timeMeasure }
                    ?.weightKg
                    ?: 0f
            val latestChange =
                measurements.lastOrNull { it.timeMeasure >= selectedWeight!!.timeMeasure }
            // The following row gets its weight minus the previous weight, or 0 when nothing
            // precedes it. For example, rows 70, 71 and 72 with 71 deleted leave 72 with dif 2.
            if (latestChange != null)
                updateWeight(
                    id = latestChange.id,
                    weightKg = latestChange.weightKg,
                    bodyFatPercent = if (previousChange == 0f) 0f else latestChange.weightKg - previousChange,
                    timelineDayId = latestChange.timelineDayId,
                    timeMeasure = latestChange.timeMeasure
                )
        }
    }

    suspend fun getAllWeightMeasures(): List<WeightEntity> =
        withContext(DbDispatchers.getDispatcher()) { weightDao.getAllWeights() }

    /**
     * The latest weight each time it changes; nothing while no weight is logged.
     */
    fun getLastWeight(): Flow<WeightEntity> = weightDao.observeLatestWeight().filterNotNull()

    /**
     * Unlike getLastWeight, this passes null values from the DAO through.
     */
    fun getLatestWeightFlow(): Flow<WeightEntity?> = weightDao.observeLatestWeight()

    /**
     * Delegates to WeightLogsCountLambda, which is built with this repository and invoked at once.
     */
    suspend fun getWeightLogsCount() = WeightLogsCountLambda(this)()

    suspend fun getLatestWeightLog(): WeightEntity? =
        withContext(DbDispatchers.getDispatcher()) { weightDao.getLatestWeight() }

    /**
     * Throws NullPointerException through !! when no row has this id.
     */
    suspend fun getWeightById(id: Long): WeightEntity =
        withContext(DbDispatchers.getDispatcher()) { weightDao.getWeightById(id)!! }

    suspend fun insertWeight(
        weightKg: Float,
        timeMeasure: LocalDateTime,
        timelineDayRepository: TimelineRepository
    ) {
        withContext(Dispatchers.IO) {
            // Read before the insert, so the new row is not counted among its own neighbours.
            val measurements = getAllWeightMeasures().sortedByDescending { it.timeMeasure }
            val previousChange =
                measurements.firstOrNull { it.timeMeasure <= timeMeasure }?.weightKg ?: 0f
            val timelineDay =
                timelineDayRepository.getTimelineDaySafe(DateHelper.dateTimeToMillis(timeMeasure))
            withContext(DbDispatchers.getDispatcher()) {
                weightDao.insertWeight(
                    WeightEntity(
                        weightKg = weightKg,
                        dif = if (previousChange == 0f) 0f else weightKg - previousChange,
                        timelineDayId = timelineDay.id,
                        timeMeasure = timeMeasure
                    )
                )
            }
            // The earliest existing row at or after the new time gets its dif recomputed against
            // the new weight, with no zero guard here. For example, inserting 71 between 70 and 72
            // stores dif 1 on the new row and sets the later row's dif to 1.
            val latestChange =
                measurements.lastOrNull() { it.timeMeasure >= timeMeasure }
            if (latestChange != null)
                updateWeight(
                    id = latestChange.id,
                    weightKg = latestChange.weightKg,
                    bodyFatPercent = latestChange.weightKg - weightKg,
                    timelineDayId = latestChange.timelineDayId,
                    timeMeasure = latestChange.timeMeasure
                )
        }
    }

    /**
     * Writes a full entity with this id through the DAO, and the value named bodyFatPercent is
     * stored as dif.
     */
    suspend fun updateWeight(
        id: Long,
        weightKg: Float,
        bodyFatPercent: Float,
        timelineDayId: Long,
        timeMeasure: LocalDateTime
    ) {
        withContext(DbDispatchers.getDispatcher()) {
            val weight =
                WeightEntity(
                    weightKg = weightKg,
                    dif = bodyFatPercent,
                    timelineDayId = timelineDayId,
                    timeMeasure = timeMeasure,
                    id = id
                )
            withContext(DbDispatchers.getDispatcher()) { weightDao.updateWeight(weight) }
        }
    }

    suspend fun updateWeight(
        id: Long,
        weightKg: Float,
        timeMeasure: LocalDateTime,
        timelineDayRepository: TimelineRepository
    ) {
        withContext(Dispatchers.IO) {
            val weight = getWeightById(id)
            if (weight.timeMeasure == timeMeasure)
                updateWeightSameTime(weight, weightKg)
            else {
                // Deleting first repairs the old following row's dif and removes this row.
                // insertWeight's reload and neighbour search then run on the list without it.
                deleteWeightById(id)
                insertWeight(weightKg, timeMeasure, timelineDayRepository)
            }
        }
    }

    /**
     * The strict < and > keep the edited row out of its own neighbours. For example, with previous
     * 70, the edited row changed from 71 to 73 and next 72, the edited row gets dif 3 and the next
     * row gets dif -1.
     */
    suspend fun updateWeightSameTime(weightEntityForChange: WeightEntity, newWeight: Float) {
        val measurements = getAllWeightMeasures().sortedByDescending { it.timeMeasure }
        val previous =
            measurements.firstOrNull { it.timeMeasure < weightEntityForChange.timeMeasure }?.weightKg
                ?: 0f
        val nextMeasurement =
            measurements.lastOrNull() { it.timeMeasure > weightEntityForChange.timeMeasure }
        val next = nextMeasurement?.weightKg ?: 0f
        updateWeight(
            weightKg = newWeight,
            bodyFatPercent = if (previous == 0f) 0f else newWeight - previous,
            timelineDayId = weightEntityForChange.timelineDayId,
            timeMeasure = weightEntityForChange.timeMeasure,
            id = weightEntityForChange.id
        )
        // The following measurement's change is recomputed against the new weight
        if (nextMeasurement != null)
            updateWeight(
                id = nextMeasurement.id,
                weightKg = nextMeasurement.weightKg,
                bodyFatPercent = next - newWeight,
                timelineDayId = nextMeasurement.timelineDayId,
                timeMeasure = nextMeasurement.timeMeasure
            )
    }

    /**
     * Delegates to WeightDiffForPeriodLambda, which is built with this repository and the two
     * dates and invoked at once.
     */
    suspend fun getWeightDiffForPeriod(start: LocalDate, end: LocalDate) = WeightDiffForPeriodLambda(this, start, end)()
}
