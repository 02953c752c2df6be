package app.data.repository

import com.brivirel.fasting.data.model.entity.WeightEntity

class UpdateWeightLambda(
    private val repository: WeightRepository,
    private val weight: WeightEntity
) {

    /**
     * Receives an existing [WeightEntity]
     * and updates the values of it.
     */
    suspend operator fun invoke() =
        repository.weightDao.updateWeight(weight)

}
