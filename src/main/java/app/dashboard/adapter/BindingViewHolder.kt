/*
 * Adds an overridable recycle hook, a no-op by default, to binding holders.
 */
package app.dashboard.adapter

import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<T : ViewBinding>(viewBinding: T) :
    app.ui.util.BindingViewHolder<T>(viewBinding) {

    open fun onViewRecycled() = Unit
}
