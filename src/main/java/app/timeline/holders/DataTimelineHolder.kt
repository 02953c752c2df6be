/*
 * Base for rows that bind a single TimelineItem and return it through getData, which the day row's
 * swipe handling reads.
 */
package app.timeline.holders

import app.timeline.data.TimelineItem
import app.ui.util.BindingViewHolder
import androidx.viewbinding.ViewBinding

abstract class DataTimelineHolder<T : ViewBinding>(viewBinding: T) :
    BindingViewHolder<T>(viewBinding) {

    abstract fun bind(timelineData: TimelineItem)

    abstract fun getData(): TimelineItem?

    open fun release() {

    }
}
