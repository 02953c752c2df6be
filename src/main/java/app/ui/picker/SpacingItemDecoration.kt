/*
 * Grid item decoration that splits spacing across columns so every column keeps the same content
 * width. includeEdge also adds spacing on the outer left, right and top edges.
 */
package app.ui.picker

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val spanCount: Int, val spacing: Int, val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val position = parent.getChildAdapterPosition(view) // item position

        val column = position % spanCount // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 30, the left/right values are 30/10, 20/20 and 10/30,
            // so every gap between columns is 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom

        } else {
            // With spanCount 3 and spacing 30, the left/right values are 0/20, 10/10 and 20/0, so
            // outer edges get nothing and inner gaps are 30.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
