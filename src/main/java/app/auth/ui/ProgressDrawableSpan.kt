/*
 * Shows an animated white circular progress indicator inline with a TextView's text. The add
 * extension places the span over an appended character, and the span's drawable reports
 * invalidations through SpanDrawableCallback so each frame of the spin is redrawn. The remove
 * extension cuts the text back to just before the span.
 */
package app.auth.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.widget.TextView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

class ProgressDrawableSpan(val textView: TextView) : DynamicDrawableSpan() {
    override fun getDrawable(): Drawable {
        val context: Context = textView.context
        val maxSize: Int = textView.height
        val fontMetrics = textView.paint.fontMetrics
        // Half the view height less half the font's top-to-bottom extent (top is negative). With
        // height 100, top -30 and bottom 10, the result is 50 + (-40 / 2) = 30.
        val baselineHeight: Int =
            maxSize / 2 + ((fontMetrics.top - fontMetrics.bottom) / 2).toInt()


        val drawable = CircularProgressDrawable(context).apply {
            setStyle(CircularProgressDrawable.DEFAULT)
            setColorSchemeColors(Color.WHITE)
            setBounds(0, 0, baselineHeight, baselineHeight)
            start()
        }

        drawable.callback = SpanDrawableCallback(this)
        return drawable
    }
}

/**
 * Appends a spinner after the text while a request runs; removeProgressSpan takes it off again.
 */
fun TextView.addProgressSpan() {
    val builder = SpannableStringBuilder(text).append("  ")
    // The span covers only the last of the two appended spaces, so one plain space separates the
    // text from the spinner.
    builder.setSpan(ProgressDrawableSpan(this), builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = builder
}

fun TextView.removeProgressSpan() {
    val spanned = text as? Spanned ?: return
    val spans = spanned.getSpans(0, spanned.length, ProgressDrawableSpan::class.java)
    if (spans.isEmpty()) return
    // Cutting at span start minus one also drops the separating space. The result is a plain
    // String, so no span survives.
    text = spanned.subSequence(0, spanned.getSpanStart(spans[0]) - 1).toString()
}
