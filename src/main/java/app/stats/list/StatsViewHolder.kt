package app.stats.list

import androidx.viewbinding.ViewBinding
import app.ui.util.BindingViewHolder

/**
 * D ties the holder to a StatsWellBeingItem.ListItem type at compile time; T is the binding.
 */
abstract class StatsViewHolder<T: ViewBinding, D : StatsWellBeingItem.ListItem>(
    viewBinding: T
) : BindingViewHolder<T>(viewBinding)
