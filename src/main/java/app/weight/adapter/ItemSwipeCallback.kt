/*
 * A swipe-to-delete callback that exempts rows of view type -1 from dragging and swiping, and
 * leaves every other row to SwipeDeleteCallback's own rules.
 */
package app.weight.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.swipe.SwipeDeleteCallback

abstract class ItemSwipeCallback(
    context: Context
) : SwipeDeleteCallback(context) {
    // Rows of view type -1 cannot be moved or swiped
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (viewHolder.itemViewType in setOf(-1)) {
            0
        } else {
            super.getMovementFlags(recyclerView, viewHolder)
        }
    }
}
