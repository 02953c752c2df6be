package app.fasting.tracker.timeline

import app.timeline.data.TimelineItem
import com.brivirel.fasting.tracker.timeline.TimelineFragment

internal class SubmitTimelineListLambda(private val f: TimelineFragment) :
    (List<TimelineItem>) -> Unit {
    override fun invoke(items: List<TimelineItem>) {
        // Passes the list straight to the fragment's setTimelineList.
        TimelineFragment.setTimelineList(f,items)
    }
}
