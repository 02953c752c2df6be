/*
 * Builds one WeightEntity from the fixed constructor values and passes it to the repository's
 * weight DAO for insertion when invoked.
 */
package app.data.repository

import com.brivirel.fasting.data.model.entity.WeightEntity
import org.threeten.bp.LocalDateTime

/**
 * Each call inserts an entity built from these same values, and bodyFatPercent is stored in the
 * entity's dif field.
 */
class InsertWeightLambda(
    private val repository: WeightRepository,
    private val weightKg: Float,
    private val bodyFatPercent: Float,
    private val time: LocalDateTime,
    private val timelineDayId: Long
) {

    /**
     * Add new weight measurement to the log
     */
    suspend operator fun invoke() =
        repository.weightDao.insertWeight(
            weight = WeightEntity(
                weightKg = weightKg,
                dif = bodyFatPercent,
                timelineDayId = timelineDayId,
                timeMeasure = time
            )
        )

}
