/*
 * Recomputes the last window's goal percent through the repository's current-progress calculation
 * with the spec and saves it; when there are no windows it does nothing.
 */
package app.data.repository

import com.brivirel.fasting.data.model.FastingSpec

class UpdateManualWindow(
    private val repository: PlanRepository,
    private val spec: FastingSpec
) {
    suspend operator fun invoke() {
        val lastWindowEntity = repository.windowDao.getLastWindow()
        if (lastWindowEntity != null) {
            val goalPercent = repository.calculateCurrentProgress(
                window = lastWindowEntity,
                fastingSpec = spec
            )
            repository.windowDao.updateWindow(lastWindowEntity.copy(goalPercent = goalPercent))
        }
    }
}
