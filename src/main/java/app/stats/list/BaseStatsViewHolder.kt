/*
 * Shared base for stats list holders, typed by item and view binding.
 */
package app.stats.list

import androidx.viewbinding.ViewBinding
import app.ui.util.BindingViewHolder

abstract class BaseStatsViewHolder<T: StatsListItem, B: ViewBinding>(viewBinding: B) : BindingViewHolder<B>(viewBinding)
