package app.dashboard.periods

import androidx.viewbinding.ViewBinding
import app.ui.util.BindingViewHolder

/**
 * Subclasses override unbind to cancel their animators and clear the listeners they set.
 */
abstract class UnbindableViewHolder<T : ViewBinding>(viewBinding: T)
    : BindingViewHolder<T>(viewBinding) {
    /**
     * Releases listeners and running animations; does nothing by default.
     */
    open fun unbind() {
    }
}
