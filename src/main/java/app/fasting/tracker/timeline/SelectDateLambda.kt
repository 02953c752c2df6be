/*
 * Stores each picked time in the view model's currentTimeState.
 */
package app.fasting.tracker.timeline

import com.brivirel.fasting.tracker.timeline.TimelineFragment

internal class SelectDateLambda(private val fragment: TimelineFragment) : (Long) -> Unit {
    override fun invoke(time: Long) {
        fragment.viewModel.currentTimeState.value = time
    }

}
