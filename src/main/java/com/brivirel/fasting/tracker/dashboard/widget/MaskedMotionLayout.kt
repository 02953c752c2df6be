/*
 * Clips the drawn children to a bitmap mask. The mask is drawn from drawableMask at the view's
 * full size on each size change, and dispatchDraw composites it over the children in an offscreen
 * layer.
 */
package com.brivirel.fasting.tracker.dashboard.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * The water thumb's fill: a motion layout whose children are drawn through a mask made from a
 * drawable (the glass or the bottle), so the water shows only inside the vessel's shape.
 */
class MaskedMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_IN keeps the children's pixels only where the mask is opaque, weighted by the mask's
        // alpha.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private var mask: Bitmap? = null

    var drawableMask: Drawable? = null
        private set

    /**
     * Only stores the drawable; the mask is rebuilt on the next size change, not here.
     */
    fun setImageDrawable(drawable: Drawable?) {
        drawableMask = drawable
    }

    fun createMask(drawable: Drawable?): Bitmap? {
        // With no drawable, or no size yet, there is no mask, and dispatchDraw draws the children
        // unclipped.
        if (drawable == null || width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    fun applyMask(mask: Bitmap?) {
        this.mask = mask
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyMask(createMask(drawableMask))
    }

    override fun dispatchDraw(canvas: Canvas) {
        val mask = mask ?: return super.dispatchDraw(canvas)
        // The layer confines DST_IN to the children, so the mask does not erase what was drawn
        // beneath this view.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.dispatchDraw(canvas)
        canvas.drawBitmap(mask, 0f, 0f, maskPaint)
        canvas.restoreToCount(layer)
    }
}
