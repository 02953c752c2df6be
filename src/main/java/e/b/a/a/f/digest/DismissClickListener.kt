/*
 * Handles the digest view's confirm tap: it detaches the view from the target, which must be a
 * ViewGroup, and reports true 300 ms later.
 */
package e.b.a.a.f.digest

import android.view.View
import android.view.ViewGroup

class DismissClickListener(
    private val container: WeeklyDigestView,
    extra: Lazy<*>,
    private val target: View,
    private val onDismiss: (result: Boolean) -> Unit
): View.OnClickListener {
    override fun onClick(v: View?) {
        (target as ViewGroup).removeView(container)
        target.postDelayed({ onDismiss(true) }, 300)
    }
}
