package app.dashboard.periods

import android.view.LayoutInflater
import android.view.ViewGroup
import app.dashboard.bubble.FastingPeriod
import com.brivirel.fasting.tracker.databinding.ViewItemWdFastingPeriodBinding

/**
 * Inflated without attaching to the parent. The RecyclerView adds the view itself.
 */
class FastingPeriodViewHolder(parent: ViewGroup, val onClick: (FastingPeriod) -> Unit) :
    UnbindableViewHolder<ViewItemWdFastingPeriodBinding>(
        ViewItemWdFastingPeriodBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
    )
