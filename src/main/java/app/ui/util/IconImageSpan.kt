/*
 * Draws a drawable inline in text, stretching the line's font metrics so the icon fits and
 * shifting it down when drawn. getSize and draw both get the drawable through a weak cache, which
 * is refilled from ImageSpan's drawable only after it has been cleared. getSize stores descentPx
 * and extraHeight, and later measures reuse them whenever the icon is shorter than the font.
 */
package app.ui.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

import java.lang.ref.WeakReference

//Установка иконок в текст.
class IconImageSpan : ImageSpan {
    /**
     * Held weakly, so loadCachedDrawable fetches the drawable again once this reference has been
     * cleared.
     */
    private var cachedDrawable: WeakReference<Drawable>? = null

    private var descentPx = 0
    private var extraHeight = 0

    constructor(context: Context, resId: Int) : super(context, resId)

    /**
     * The drawable must not be null, because !! throws at construction otherwise.
     */
    constructor(d: Drawable?, verticalAlignment: Int) : super(d!!, verticalAlignment)

    private fun loadCachedDrawable(): Drawable? {
        var d = cachedDrawable?.get()
        if (d == null) {
            d = drawable
            cachedDrawable = WeakReference(d)
        }
        return d
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val b = loadCachedDrawable()
        // Saving and restoring keeps the translation from affecting whatever the canvas draws
        // next.
        canvas.save()

        val fm = paint.fontMetricsInt
        // Worked example: with bottom 60, a drawable bottom of 40 and a descent of 10, this gives
        // 20 - (5 - 8) = 23, which is 3px lower than bottom-aligned; the descent is halved with
        // integer division.
        val transY: Int = (bottom - b!!.bounds.bottom) - (fm.descent / 2 - 8)
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val d = loadCachedDrawable()
        val rect = d!!.bounds

        // Stretch the line metrics so the icon fits vertically
        if (fm != null) {
            val boundsHeight = rect.bottom
            val fontHeight = fm.descent - fm.ascent
            // Only an icon at least as tall as the font updates the stored values; a shorter one
            // reuses the last stored values, or zero. Worked example: a bounds bottom of 48 with
            // ascent -30 and descent 8 gives extra 10, descent 13 and top -35, for a 48px line.
            if (boundsHeight - fontHeight >= 0) {
                descentPx = fm.descent
                extraHeight = boundsHeight - fontHeight
            }
            fm.descent = descentPx + extraHeight / 2
            fm.bottom = fm.descent
            fm.top = -(boundsHeight - fm.descent)
            fm.ascent = fm.top
        }

        // The right edge of the bounds is reported as the span's width.
        return rect.right
    }
}
