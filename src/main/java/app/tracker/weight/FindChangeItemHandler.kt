/*
 * Starts a lookup of the weight record for a measure time in the view model's scope, and hands the
 * found record to a WeightEntityHandler built for the fragment.
 */
package app.tracker.weight

import kotlinx.coroutines.launch

internal class FindChangeItemHandler(
    private val holder: WeightFragmentHandler
) : Function1<Long, Unit> {
    override fun invoke(measureTime: Long) {
        val fragment = holder.fragment
        fragment.viewModel.launch {
            FindChangeItemCoroutine(
                fragment.viewModel,
                measureTime,
                WeightEntityHandler(fragment)
            )(this)
        }
    }
}
