package app.data.repository

import org.threeten.bp.LocalDate

/**
 * Start and end are fixed for each instance, and each call queries afresh.
 */
class WeightDiffForPeriodLambda(
    private val repository: WeightRepository,
    private val start: LocalDate,
    private val end: LocalDate
) {
    /**
     * Get the weight difference for a period
     */
    suspend operator fun invoke() = repository.weightDao.getWeightChange(start, end)
}
