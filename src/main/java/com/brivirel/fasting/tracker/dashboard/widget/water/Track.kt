/*
 * Draws the water tracker's track background with a row of drop icons and a star at the far end.
 * Step count and cup or bottle mode are read from the parent WaterTrackerBar on every draw, so the
 * view has to sit directly inside one. The drop and star drawables are turned into bitmaps once at
 * construction and reused by each onDraw.
 */
package com.brivirel.fasting.tracker.dashboard.widget.water

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dailyburn.fasting.tracker.R

class Track @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr) {

    init {
        setBackgroundResource(R.drawable.tracker_background)
    }

    /**
     * Casts the parent on each access, so any other parent type throws ClassCastException.
     */
    private val dropCount
        get() = (parent as WaterTrackerBar).stepCount

    private val thumbWidth
        get() = resources.getDimensionPixelSize(R.dimen.thumb_offset)

    private val useCups
        get() = (parent as WaterTrackerBar).useCups

    /**
     * Computed on first access from the height at that moment and then kept. It centres the drop
     * bitmap vertically.
     */
    private val dropYPosition: Float by lazy {
        height.toFloat() / 2f - dropBitmap.height.toFloat() / 2f
    }

    private val dropBitmap =
        drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_pic_drop)!!)

    private val starBitmap =
        drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_drop_star)!!)

    /**
     * Renders at the drawable's intrinsic size; createBitmap throws if either dimension is zero or
     * negative.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        // Bottles mark every second step and cups mark every step.
        val step = if (useCups) 1 else 2
        super.onDraw(canvas)
        for (i in 0..dropCount step step) {
            // Positions are spread across the width minus thumbWidth and shifted right by half a
            // thumb. With dropCount 8 and a span of 400, i 4 gives x = 200 minus half the drop
            // width, so the drop's centre lands at 200 plus thumbWidth/2.
            val x = i.toFloat() / dropCount.toFloat() * (width - thumbWidth).toFloat() - dropBitmap.width / 2
            // The final index draws the star and every earlier one draws a drop.
            val bitmap = if (i == dropCount) starBitmap else dropBitmap
            canvas?.drawBitmap(bitmap, thumbWidth / 2 + x, dropYPosition, null)
        }
    }
}
