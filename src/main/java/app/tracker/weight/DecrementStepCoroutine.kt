/*
 * Lowers one part of the view model's three-part date selection by one, chosen by step index. The
 * result is written back only if the selection still equals the value that was read.
 */
package app.tracker.weight

internal class DecrementStepCoroutine(
    private val viewModel: WeightChartViewModel,
    private val stepIndex: Int,
) {
    suspend operator fun invoke() {
        val(dateIndex, timeIndex, weekIndex) =
            viewModel.dateSelection.value

        val current = viewModel.dateSelection.value
        // Steps 0, 1 and 2 lower the first, second or third part, never below zero
        val newDate = when (stepIndex) {
            0 -> Triple((dateIndex - 1).coerceAtLeast(0), timeIndex, weekIndex)
            1 -> Triple(dateIndex, (timeIndex - 1).coerceAtLeast(0), weekIndex)
            2 -> Triple(dateIndex, timeIndex, (weekIndex - 1).coerceAtLeast(0))
            else -> Triple(dateIndex, timeIndex, weekIndex)
        }

        // If another coroutine changed the selection after it was read, this update is dropped
        // rather than overwriting that change.
        viewModel.dateSelection.compareAndSet(current, newDate)

    }

}
