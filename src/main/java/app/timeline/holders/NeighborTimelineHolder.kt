/*
 * Base for timeline rows bound together with their previous and next entries; release does nothing
 * unless a subclass overrides it.
 */
package app.timeline.holders

import app.timeline.data.TimelineEntry
import app.ui.util.BindingViewHolder
import androidx.viewbinding.ViewBinding

abstract class NeighborTimelineHolder<T : ViewBinding>(viewBinding: T) : BindingViewHolder<T>(viewBinding) {

    abstract fun bind(timelineData: TimelineEntry, previous: TimelineEntry?, next: TimelineEntry?)

    open fun release() {

    }

}
