/*
 * Spaces the items of a spanCount-column grid. When the adapter is an ExpandedChallengeAdapter, it
 * also paints a chain bitmap beside each card, tinted to that card's background color.
 * getItemOffsets splits hSpacing across the columns so every column loses the same width, and
 * includeEdge decides whether the outer edges get spacing too. onDraw draws under the children and
 * centres the bitmap vertically on each card, to its left, its right or both, depending on the
 * child's index among the attached views.
 */
package app.challenges.list

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView

class ChainItemDecoration constructor(
    private val spanCount: Int,
    private val hSpacing: Int,
    private val vSpacing: Int,
    private val chainBitmap: Bitmap,
    private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        isAntiAlias = true
        isDither = true
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            // With spanCount 3 and hSpacing 30, columns 0, 1 and 2 get left/right 30/10, 20/20 and
            // 10/30, so each gap between neighbours sums to 30 and every cell loses 40.
            outRect.left = hSpacing - column * hSpacing / spanCount
            outRect.right = (column + 1) * hSpacing / spanCount
            if (position < spanCount) {
                // top edge
                outRect.top = vSpacing
            }
            outRect.bottom = vSpacing    // item bottom
        } else {
            // With the same numbers and no edges, the columns get 0/20, 10/10 and 20/0, so only
            // the inner gaps of 30 remain.
            outRect.left = column * hSpacing / spanCount
            outRect.right = hSpacing - (column + 1) * hSpacing / spanCount
            if (position >= spanCount) {
                outRect.top = vSpacing    // item top
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.adapter !is ExpandedChallengeAdapter) {
            return
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            // Every attached child must be a MaterialCardView, or this cast throws a
            // ClassCastException.
            val child = parent.getChildAt(i) as MaterialCardView

            paint.colorFilter =
                PorterDuffColorFilter(child.cardBackgroundColor.defaultColor, PorterDuff.Mode.SRC_IN)

            // Draw chain
            if (i % 2 == 0 || i == parent.childCount - 1) {
                // Even indices and the last child get only a left chain, and index 0 gets none.
                // With five children, 0 has none, 1 and 3 have both sides, and 2 and 4 have the
                // left side only.
                if (i > 0) {
                    // Left side
                    c.drawBitmap(
                        chainBitmap,
                        child.x - chainBitmap.width,
                        child.y + child.height / 2 - chainBitmap.height / 2,
                        paint
                    )
                }
            } else {
                // Left side
                c.drawBitmap(
                    chainBitmap,
                    child.x - chainBitmap.width,
                    child.y + child.height / 2 - chainBitmap.height / 2,
                    paint
                )

                // Right side
                c.drawBitmap(
                    chainBitmap,
                    child.x + child.width,
                    child.y + child.height / 2 - chainBitmap.height / 2,
                    paint
                )
            }
        }
    }
}
