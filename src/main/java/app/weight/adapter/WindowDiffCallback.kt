/*
 * Tells DiffUtil how to match TimelineEntry rows for WeightListAdapter. A day entry matches only
 * another day entry with the same time, view type, id, day list and earliest and latest times. A
 * footer matches only a footer with the same view type, id and time. Contents compare only
 * viewType and itemId.
 */
package app.weight.adapter

import androidx.recyclerview.widget.DiffUtil
import app.timeline.data.TimelineDayData
import app.timeline.data.TimelineEntry
import app.timeline.data.TimelineFooterData

class WindowDiffCallback : DiffUtil.ItemCallback<TimelineEntry>() {
    override fun areItemsTheSame(oldItem: TimelineEntry, newItem: TimelineEntry): Boolean {
        // There is no else branch, so TimelineDayData and TimelineFooterData are the only
        // TimelineEntry subtypes.
        return when (oldItem) {
            is TimelineDayData -> {
                if (newItem is TimelineDayData) {
                    oldItem.time == newItem.time &&
                            oldItem.viewType == newItem.viewType &&
                            oldItem.itemId == newItem.itemId &&
                            oldItem.timelineDays == newItem.timelineDays &&
                            oldItem.latestTime == newItem.latestTime &&
                            oldItem.earliestTime == newItem.earliestTime
                } else {
                    false
                }
            }
            is TimelineFooterData -> {
                newItem is TimelineFooterData &&
                        oldItem.viewType == newItem.viewType &&
                        oldItem.itemId == newItem.itemId &&
                        oldItem.time == newItem.time
            }
        }
    }

    override fun areContentsTheSame(oldItem: TimelineEntry, newItem: TimelineEntry): Boolean {
        return oldItem.viewType == newItem.viewType &&
                oldItem.itemId == newItem.itemId
    }
}
