/*
 * Sets a shared boolean holder to true on click, so the snackbar dismiss callback holding the same
 * holder can tell a confirmation from a plain dismissal.
 */
package app.fasting.tracker.timeline

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Confirm clicked listener.
 */
internal class ConfirmClickListener(private val confirmed: Ref.BooleanRef) : View.OnClickListener {
    override fun onClick(view: View) {
        confirmed.element = true
    }
}
