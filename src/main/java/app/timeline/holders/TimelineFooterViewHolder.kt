/*
 * Footer row of the timeline: it inflates its layout and its bind ignores the entry and both
 * neighbours, so it shows only what the layout itself contains.
 */
package app.timeline.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.ViewItemTimelineFooterBinding
import app.timeline.data.TimelineEntry

class TimelineFooterViewHolder(parent: ViewGroup) :
    NeighborTimelineHolder<ViewItemTimelineFooterBinding>(
        ViewItemTimelineFooterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) {

    override fun bind(timelineData: TimelineEntry, previous: TimelineEntry?, next: TimelineEntry?) {}
}
