package app.auth.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.widget.TextView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

class ProgressDrawableSpan(val textView: TextView) : DynamicDrawableSpan() {
    override fun getDrawable(): Drawable {
        val context: Context = textView.context
        val maxSize: Int = textView.height
        val fontMetrics = textView.paint.fontMetrics
        // fontMetrics.top is negative, so this is half the view height minus half the line height:
        // height 48, top -20, bottom 6 gives 24 - 13 = 11.
        val baselineHeight: Int =
            maxSize / 2 + ((fontMetrics.top - fontMetrics.bottom) / 2).toInt()


        val drawable = CircularProgressDrawable(context).apply {
            setStyle(CircularProgressDrawable.DEFAULT)
            setColorSchemeColors(Color.WHITE)
            setBounds(0, 0, baselineHeight, baselineHeight)
            start()
        }

        // Without this callback, animation frames never repaint the TextView.
        drawable.callback = SpanDrawableCallback(this)
        return drawable
    }
}
