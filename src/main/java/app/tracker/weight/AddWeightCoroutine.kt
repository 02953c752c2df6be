/*
 * Stores one weight measurement through the view model's weight repository, turning the
 * millisecond measure time into a date-time and passing the timeline repository along with it.
 */
package app.tracker.weight

import app.date.range.DateHelper

internal class AddWeightCoroutine(
    private val viewModel: WeightChartViewModel,
    private val weightValue: Float,
    private val measureTime: Long,
) {
    suspend operator fun invoke() {
        viewModel.weightRepository.insertWeight(
            weightValue,
            DateHelper.millisToDateTime(measureTime),
            viewModel.timelineRepository
        )
    }
}
