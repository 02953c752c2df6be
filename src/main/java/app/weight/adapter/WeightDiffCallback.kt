/*
 * Tells DiffUtil how to match TimelineItem rows across list updates, and WindowListAdapter hands
 * it to ListAdapter for that. areItemsTheSame treats two items as the same only when they share a
 * subtype and every listed field matches. areContentsTheSame looks only at viewType and itemId.
 */
package app.weight.adapter

import androidx.recyclerview.widget.DiffUtil
import app.timeline.data.TimelineItem
import app.timeline.data.TimelineNoteData
import app.timeline.data.TimelineWeightData
import app.timeline.data.TimelineWindowData

class WeightDiffCallback : DiffUtil.ItemCallback<TimelineItem>() {
    override fun areItemsTheSame(oldItem: TimelineItem, newItem: TimelineItem): Boolean {
        // The when has no else branch yet compiles as an expression, so these three subtypes cover
        // every TimelineItem.
        return when (oldItem) {
            is TimelineWeightData -> {
                if (newItem !is TimelineWeightData) return false
                // Any field change breaks the match. For example, the same weightId with weight
                // 70.0 and then 70.5 counts as a different item, which DiffUtil handles as a
                // removal plus an insertion.
                oldItem.weight == newItem.weight &&
                        oldItem.time == newItem.time &&
                        oldItem.viewType == newItem.viewType &&
                        oldItem.itemId == newItem.itemId &&
                        oldItem.unitKg == newItem.unitKg &&
                        oldItem.weightId == newItem.weightId
            }
            is TimelineNoteData -> {
               if (newItem !is TimelineNoteData) return false
                oldItem.viewType == newItem.viewType &&
                        oldItem.itemId == newItem.itemId &&
                        oldItem.time == newItem.time &&
                        oldItem.note == newItem.note
            }
            is TimelineWindowData -> {
               if (newItem !is TimelineWindowData) return false
               oldItem.viewType == newItem.viewType &&
                       oldItem.itemId == newItem.itemId &&
                       oldItem.time == newItem.time &&
                       oldItem.windowId == newItem.windowId &&
                       oldItem.windowType == newItem.windowType &&
                       oldItem.timeFinish == newItem.timeFinish &&
                       oldItem.currentPlan == newItem.currentPlan &&
                       oldItem.currentWindow == newItem.currentWindow
            }
        }
    }

    /**
     * areItemsTheSame, which DiffUtil calls first, already required both fields to be equal, so a
     * pair that reaches here compares equal.
     */
    override fun areContentsTheSame(oldItem: TimelineItem, newItem: TimelineItem): Boolean {
        return oldItem.viewType == newItem.viewType &&
                oldItem.itemId == newItem.itemId
    }
}
