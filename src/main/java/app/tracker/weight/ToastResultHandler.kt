/*
 * Reacts to how the bubble closed. A swipe shows the FAB again, a click dismisses the picker with
 * ToastClickHandler, and any other trigger leaves the FAB hidden.
 */
package app.tracker.weight

import app.debug.support.SwipeDismissView

class ToastResultHandler(val parent: ShowToastHandler, val showToast: Boolean) : (SwipeDismissView.Trigger) -> Unit {
    override fun invoke(result: SwipeDismissView.Trigger) {
        when (result) {
            SwipeDismissView.Trigger.SWIPE -> parent.host.fragment.viewBinding.fab.show()
            SwipeDismissView.Trigger.CLICK -> {
                parent.host.fragment.weightPicker?.dismiss(ToastClickHandler(this))
            }
            else -> {

            }
        }
    }
}
