/*
 * Forwards any click on the view it is attached to straight to the cancel callback.
 */
package plan.picker

import android.view.View

class CancelClickListener(private val onCancel: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        onCancel()
    }
}
