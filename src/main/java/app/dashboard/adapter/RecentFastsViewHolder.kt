/*
 * View holder for the recent fasts card, exposing its four day layouts.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.dashboard.widget.RecentFastingLayout
import com.brivirel.fasting.tracker.databinding.ItemRecentFastsBinding

class RecentFastsViewHolder(parent: ViewGroup) : BindingViewHolder<ItemRecentFastsBinding>(
    ItemRecentFastsBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) {

    /**
     * The list is ordered day1 to day4, so index 0 is day1.
     */
    val layouts: List<RecentFastingLayout> =
        with(viewBinding) { listOf(day1, day2, day3, day4) }

    /**
     * The flag lives in the companion, so recycling any instance turns animation off for all
     * holders; nothing here turns it back on.
     */
    override fun onViewRecycled() {
        animationEnabled = false
    }

    companion object {

        var animationEnabled = true
    }
}
