/*
 * When called with true, it makes the fragment observe the view model's timeline items, so each
 * emitted list goes to setTimelineList. A false value does nothing.
 */
package app.fasting.tracker.timeline

import app.challenges.observeFragmentLiveDataSafe
import com.brivirel.fasting.tracker.timeline.TimelineFragment

internal class ObserveTimelineDataLambda(private val fragment: TimelineFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            fragment.observeFragmentLiveDataSafe(
                fragment.viewModel.timelineItemsLive,
                SubmitTimelineListLambda(fragment)
            )
        }
    }
}
