package app.tracker.weight

import app.debug.support.SwipeDismissView

class ToastResultHandler(val parent: ShowToastHandler, val showToast: Boolean) : (SwipeDismissView.Event) -> Unit {
    override fun invoke(result: SwipeDismissView.Event) {
        when (result) {
            // Brings back the fab that ShowToastHandler hid.
            SwipeDismissView.Event.Shown -> parent.host.fragment.viewBinding.fab.show()
            SwipeDismissView.Event.Dismissed -> {
                // Passes a click handler that carries this showToast flag; other events are
                // ignored.
                parent.host.fragment.weightPicker?.dismiss(ToastClickHandler(this))
            }
            else -> {

            }
        }
    }
}
