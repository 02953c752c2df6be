package app.stats.list

import androidx.viewbinding.ViewBinding
import app.ui.util.BindingViewHolder

/**
 * D ties the holder to a StatsListItem.DayList.DayEntry type at compile time; T is the binding.
 */
abstract class StatsViewHolder<T: ViewBinding, D : StatsListItem.DayList.DayEntry>(
    viewBinding: T
) : BindingViewHolder<T>(viewBinding)
