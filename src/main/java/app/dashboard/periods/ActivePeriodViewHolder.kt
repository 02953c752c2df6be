/*
 * Holds the highlighted row of the periods strip and reports each tap as the row's list position.
 */
package app.dashboard.periods

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.SyvoVoPeriodActiveBinding

class ActivePeriodViewHolder(parent: ViewGroup, onClick: (position: Int) -> Unit)
    : BindingViewHolder<SyvoVoPeriodActiveBinding>(
    SyvoVoPeriodActiveBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {

    init {
        // Taps that arrive while the holder has no position (-1) are dropped.
        itemView.setOnClickListener { adapterPosition.takeIf { it >= 0 }?.let(onClick) }
    }
}
