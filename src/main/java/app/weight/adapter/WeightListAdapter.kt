/*
 * Drives a ListAdapter over TimelineEntry rows, diffed by WindowDiffCallback, that shows day rows
 * and footer rows. getItemViewType picks the row kind and onCreateViewHolder builds the matching
 * holder. onBindViewHolder hands each holder its entry plus its neighbours, and onViewRecycled
 * releases the holder again. Only day holders receive the shared view pool and the click and
 * navigation callbacks.
 */
package app.weight.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.timeline.data.TimelineDayData
import app.timeline.data.TimelineEntry
import app.timeline.holders.NeighborTimelineHolder
import app.timeline.holders.TimelineDayViewHolder
import app.timeline.holders.TimelineFooterViewHolder

class WeightListAdapter(
    diffUtilCallback: WindowDiffCallback,
    private val recycledPool: RecyclerView.RecycledViewPool,
    private val onWeightClick: (Long, Float, Long, Boolean) -> Unit,
    private val onWindowClick: (Long) -> Unit,
    private val onDeleteWeight: (Long) -> Unit,
    private val navigateNotes: (Long) -> Unit,
) : ListAdapter<TimelineEntry, RecyclerView.ViewHolder>(diffUtilCallback) {

    companion object {
        const val NO_TYPE = 0
    }

    /**
     * Hashes itemId down to a Long, so two distinct ids with equal hash codes share an item id.
     */
    override fun getItemId(position: Int): Long {
        return currentList[position].itemId.hashCode().toLong()
    }

    // -2: day rows, -1: footer rows
    override fun getItemViewType(position: Int): Int {
        // Any entry that is not TimelineDayData gets the footer type, not only TimelineFooterData.
        return when (val item = currentList[position]) {
            is TimelineDayData -> {
                -2
            }
            else -> -1
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as NeighborTimelineHolder<*>).release()
    }

    /**
     * Neighbours are null at the edges. With three rows, position 0 gets previous null and next
     * row 1, and position 2 gets next null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NeighborTimelineHolder<*>).bind(
            timelineData = currentList[position],
            previous = if (position - 1 >= 0) getItem(position - 1) else null,
            next = if (position + 1 < itemCount) getItem(position + 1) else null,
        )
    }

    /**
     * Only -2 and -1 come from getItemViewType, and any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            -2 -> TimelineDayViewHolder(
                recycledViewPool = recycledPool,
                parent = parent,
                onWindowClickListener = onWindowClick,
                onWeightClick = onWeightClick,
                onDeleteWeightListener = onDeleteWeight,
                navigateNotes = navigateNotes
            )
            -1 -> {
                TimelineFooterViewHolder(parent)
            }
            else -> throw IllegalArgumentException("Unknown type")
        }
    }
}
