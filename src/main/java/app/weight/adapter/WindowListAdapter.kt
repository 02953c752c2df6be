/*
 * Shows TimelineItem rows for windows, notes and weights in a ListAdapter diffed by
 * WeightDiffCallback. getItemViewType maps each subtype to a negative type, and onCreateViewHolder
 * builds the matching holder with only the callbacks it needs. Binding and recycling go through
 * DataTimelineHolder's bind and release. Window holders also get an ItemChangedNotifier bound to
 * this adapter, so they can ask it to rebind a row by position.
 */
package app.weight.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.timeline.data.TimelineItem
import app.timeline.data.TimelineNoteData
import app.timeline.data.TimelineWeightData
import app.timeline.data.TimelineWindowData
import app.timeline.holders.DataTimelineHolder
import app.timeline.holders.TimelineNoteViewHolder
import app.timeline.holders.TimelineWindowViewHolder
import app.timeline.holders.WeightViewHolder

class WindowListAdapter(
    diffUtilCallback: WeightDiffCallback,
    private val onWeightClick: (Long, Float, Long, Boolean) -> Unit,
    private val onWindowClick: (Long) -> Unit,
    private val navigateNotes: (Long) -> Unit,
) : ListAdapter<TimelineItem, RecyclerView.ViewHolder>(diffUtilCallback) {

    companion object {
        const val VIEW_TYPE_NONE = 0
    }

    // -1: window rows, -2: note rows, -3: weight rows
    override fun getItemViewType(position: Int): Int {
        return when (val item = currentList[position]) {
            is TimelineWindowData -> -1
            is TimelineNoteData -> -2
            is TimelineWeightData -> -3
            else -> throw IllegalStateException("Unknown Type")
        }
    }

    /**
     * bind takes the raw item, and the cast throws ClassCastException if a holder is not a
     * DataTimelineHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        (holder as DataTimelineHolder<*>).bind(item)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as DataTimelineHolder<*>).release()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The three cases match the types getItemViewType returns, and any other value throws.
        return when (viewType) {
            -1 -> {
                // ItemChangedNotifier(this) passes a position to notifyItemChanged, which makes
                // RecyclerView rebind that row through onBindViewHolder.
                TimelineWindowViewHolder(
                    closeWindowListener = ItemChangedNotifier(this),
                    parent = parent,
                    onWindowClickListener = onWindowClick
                )
            }
            -2 -> {
                TimelineNoteViewHolder(
                    parent = parent,
                    navigateNotes = navigateNotes
                )
            }
            -3 -> {
                WeightViewHolder(
                    parent = parent,
                    onWeightClick = onWeightClick
                )
            }
            else -> throw IllegalArgumentException("Unknown type")
        }
    }
}
