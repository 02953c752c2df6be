/*
 * Cuts a transparent circular hole at holeX, holeY with radius holeRadius. It does so by painting
 * a circle with PorterDuff CLEAR, which erases the pixels already drawn for the view, such as its
 * background. The software layer set in init makes the clear act on the view's own layer. The view
 * also offers a Bitmap.blurBitmap extension that blurs with RenderScript, using one lazily created
 * context held in an AtomicReference.
 */
package com.brivirel.fasting.tracker.dashboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class BlurHoleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Plain fields: changing them does not redraw, so callers must invalidate afterwards.
     */
    var holeX: Float = 0f
    var holeY: Float = 0f
    var holeRadius: Float = 0f

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        isDither = true
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val renderScript = AtomicReference<RenderScript>()

    /**
     * Returns a new ARGB_8888 bitmap of the same size, blurred with radius 8, or null if the
     * source is recycled.
     */
    fun Bitmap.blurBitmap(context: Context): Bitmap? {
        if (isRecycled) {
            return null // return a null bitmap if source bitmap is recycled
        }

        // If two threads create a context at once, the loser destroys its own and uses the stored
        // one, so only one context is kept.
        val rs = renderScript.get() ?: run {
            val rs = RenderScript.create(context)
            if (renderScript.compareAndSet(null, rs)) {
                rs
            } else {
                rs?.destroy()
                renderScript.get()
            }
        }

        // The U8_4 blur expects four bytes per pixel, so other configs are copied to ARGB_8888
        // first.
        val bitmap = if (config == Bitmap.Config.ARGB_8888) this else copy(Bitmap.Config.ARGB_8888, true)
        val dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val input = Allocation.createFromBitmap(rs, bitmap)
        val output = Allocation.createTyped(rs, input.type)
        val scriptBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        scriptBlur.setRadius(8f)
        scriptBlur.setInput(input)
        scriptBlur.forEach(output)
        output.copyTo(dst)

        return dst
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(holeX, holeY, holeRadius, clearPaint)
    }
}
