/*
 * Hides the FAB and removes any previous picker view from the root. It then shows a fresh
 * BmiBubbleView whose result goes to ToastResultHandler along with the showToast flag.
 */
package app.tracker.weight

import app.tracker.weight.picker.BmiBubbleView

class ShowToastHandler(val host: WeightFragmentHolder) : (Boolean) -> Unit {
    override fun invoke(showToast: Boolean) {
        host.fragment.viewBinding.fab.hide()
        with(host.fragment) {
            weightPicker?.also { viewBinding.root.removeView(it) }
            weightPicker = BmiBubbleView(requireContext())
            weightPicker!!.show(viewBinding.root, Unit, ToastResultHandler(this@ShowToastHandler, showToast))
        }
    }
}
