/*
 * Forwards a step index to the view model's incrementStep in a coroutine on the IO dispatcher.
 * What the step changes is decided there.
 */
package app.tracker.weight

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class IncrementStepHandler(
    private val holder: WeightFragmentHandler
) : Function1<Int, Unit> {
    override fun invoke(step: Int) {
        holder.fragment.viewModel.launch(Dispatchers.IO) {
            holder.fragment.viewModel.incrementStep(step)
        }
    }
}
