/*
 * Converts epoch milliseconds to a date-time with DateHelper, then updates the entry with the
 * given id through the weight repository, passing the timeline repository along.
 */
package app.tracker.weight

import app.date.range.DateHelper

open class UpdateWeightCoroutine(
    @JvmField val viewModel: WeightViewModel,
    @JvmField val weightId: Long,
    @JvmField val weight: Float,
    @JvmField val timeMillis: Long,
) {
    suspend fun invoke() {
        viewModel.also {
            val date = DateHelper.millisToDateTime(timeMillis)
            it.weightRepository.updateWeight(weightId, weight, date, it.timelineRepository)
        }
    }
}
