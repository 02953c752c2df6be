/*
 * Looks up a weight record by its measure time, then passes it to a callback in a new coroutine on
 * the main dispatcher of the given scope. The lookup itself runs in the caller's coroutine
 * context; only the callback step switches dispatchers.
 */
package app.tracker.weight

import com.brivirel.fasting.data.model.entity.WeightEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FindChangeItemCoroutine(
    private val viewModel: WeightChartViewModel,
    private val measureTime: Long,
    private val callback: Function1<WeightEntity, Unit>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val item = viewModel.weightRepository.getWeightById(measureTime)
        // Hand the found item to the callback on the main thread
        scope.launch(Dispatchers.Main) { FindChangeItemCallbackCoroutine(callback, item)() }
    }

    /**
     * Wraps a single callback call so that it can serve as the body of the main-dispatcher
     * coroutine started above.
     */
    internal class FindChangeItemCallbackCoroutine(
        private val callback: Function1<WeightEntity, Unit>,
        private val entity: WeightEntity
    ) {
        suspend operator fun invoke() {
            callback(entity)
        }
    }
}
