/*
 * Routes a digest dialog tap by the fixed index given at construction.
 */
package e.b.a.a.f.digest

import android.view.View

// Every button closes the dialog; index 2 also notifies the listener
class ButtonClickListener(
    private val index: Int,
    private val dialog: WeeklyDigestDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any index other than 0, 1 or 2 throws only when tapped, not when the listener is built.
        when(index) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            2 -> {
                dialog.dismiss()
                // The listener runs only after dismiss has been called.
                dialog.listener.onDigestAction()
            }
            else -> throw NullPointerException()
        }
    }
}
