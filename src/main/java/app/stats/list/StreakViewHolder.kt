/*
 * Holder for the streak summary row; its source banner button uses the shared listener to log an
 * analytics event.
 */
package app.stats.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.StatsStreakListItemBinding

class StreakViewHolder(parent: ViewGroup) :
    BaseStatsViewHolder<StatsListItem.StreakSummary, StatsStreakListItemBinding>(
        StatsStreakListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {
        init {
            viewBinding.btnSourceBanner.setOnClickListener(StatsBannerClickListener)
        }
}
