/*
 * Deletes the weight record whose id is the given measure time, using the view model's repository.
 */
package app.tracker.weight

internal class DeleteWeightCoroutine(
    private val viewModel: WeightChartViewModel,
    private val measureTime: Long,
) {
    suspend operator fun invoke() {
        viewModel.weightRepository.deleteWeightById(measureTime)
    }
}
