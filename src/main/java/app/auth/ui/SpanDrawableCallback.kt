package app.auth.ui

import android.graphics.drawable.Drawable

/**
 * Redraws the span's text view whenever the drawable invalidates itself.
 * Scheduling is not forwarded.
 */
class SpanDrawableCallback(val span: ProgressDrawableSpan) :
    Drawable.Callback {

    /**
     * Scheduling is ignored; the spinner repaints only through invalidateDrawable below.
     */
    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
    }

    override fun invalidateDrawable(who: Drawable) {
        span.textView.invalidate()
    }
}
