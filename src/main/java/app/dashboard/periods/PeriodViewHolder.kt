/*
 * Holds a plain row of the periods strip and reports taps by list position, dropping taps made
 * while the holder has no position (-1).
 */
package app.dashboard.periods

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.SyvoVoPeriodBinding

class PeriodViewHolder(parent: ViewGroup, onClick: (position: Int) -> Unit)
    : BindingViewHolder<SyvoVoPeriodBinding>(
    SyvoVoPeriodBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {

    init {
        itemView.setOnClickListener { adapterPosition.takeIf { it >= 0 }?.let(onClick) }
    }
}
