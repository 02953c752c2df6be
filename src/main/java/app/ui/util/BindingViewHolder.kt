/*
 * RecyclerView holder that keeps a view binding and uses its root as the item view.
 */
package app.ui.util

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<T : ViewBinding>(val viewBinding: T) :
        RecyclerView.ViewHolder(viewBinding.root) {
    val binding: T get() = viewBinding
}
