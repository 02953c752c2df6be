/*
 * Card listing the fasting periods in a horizontal strip under the name of the reached one. Each
 * bind builds a fresh PeriodsAdapter from the item, which marks the active index and forwards a
 * tapped period to onClick.
 */
package app.dashboard.periods

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.fasting.dashboard.timeline.TimelineItem
import app.dashboard.bubble.FastingPeriod
import com.brivirel.fasting.tracker.databinding.ViewItemWdFastingPeriodBinding

class FastingPeriodViewHolder(parent: ViewGroup, val onClick: (FastingPeriod) -> Unit) :
    UnbindableViewHolder<ViewItemWdFastingPeriodBinding>(
        ViewItemWdFastingPeriodBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
    ) {

    init {
        // This is set once per holder, and bind only swaps the adapter, so the layout manager is
        // reused across rebinds.
        binding.periodsList.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Names the period the window reached (none when activeIndex is -1) and lists all periods.
     */
    fun bind(item: TimelineItem.FastingPeriodsItem) {
        binding.periodNameText.text = item.periods.getOrNull(item.activeIndex)
            ?.let { binding.root.resources.getString(it.nameResId) }.orEmpty()
        binding.periodsList.adapter = PeriodsAdapter(item.periods, item.activeIndex, onClick)
    }
}
