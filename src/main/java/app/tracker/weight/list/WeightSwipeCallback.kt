/*
 * Stops swiping and dragging for every WeightAdapter view type except 6, so only regular entries
 * fall through to SwipeDeleteCallback's own movement flags.
 */
package app.tracker.weight.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.swipe.SwipeDeleteCallback

abstract class WeightSwipeCallback(context: Context) : SwipeDeleteCallback(context) {
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        // Only regular weight entries can be swiped; all other view types stay fixed.
        return if (listOf(
            0,
            2,
            3,
            5,
            1,
            4,
            7,
        ).contains(
            viewHolder.itemViewType
        )
        ) {
            // Zero flags means this holder can be neither swiped nor dragged.
            0
        } else {
            super.getMovementFlags(recyclerView, viewHolder)
        }
    }
}
