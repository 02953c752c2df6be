/*
 * Forwards each emitted list of timeline entries to the fragment's setTimelineList. It serves as
 * the observer callback for the timeline items.
 */
package app.fasting.tracker.timeline

import app.timeline.data.TimelineEntry
import com.brivirel.fasting.tracker.timeline.TimelineFragment

internal class SubmitTimelineListLambda(private val f: TimelineFragment) :
    (List<TimelineEntry>) -> Unit {
    override fun invoke(items: List<TimelineEntry>) {
        f.setTimelineList(items)
    }
}
