/*
 * Adds spaceSize after every item and also before the first, so a left-to-right row has equal gaps
 * at both ends and between items.
 */
package app.challenges.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val spaceSize: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = spaceSize
        }

        outRect.right = spaceSize
    }
}
