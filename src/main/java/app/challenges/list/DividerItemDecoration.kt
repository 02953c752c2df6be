/*
 * Draws a divider line under every attached child, on top of the children, in the given color and
 * thickness, from offsetLeft to the parent's right padding edge.
 */
package app.challenges.list

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(
    @ColorInt private val dividerColor: Int,
    private val height: Float,
    private val offsetLeft: Float
) : RecyclerView.ItemDecoration() {

    private val paint =
        Paint().apply {
            color = dividerColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = height
        }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val bottom = top + height
            // The line's y is the middle of a band that is height tall and starts below the
            // child's bottom margin, so a stroke of that width fills the band. For example, child
            // bottom 100, margin 0 and height 2 give y 101.
            c.drawLine(offsetLeft, (top + bottom) / 2f, right.toFloat(), (top + bottom) / 2f, paint)
        }
    }
}
