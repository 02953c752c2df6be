/*
 * Holds a StatsListItem.BannerItem row, inflating the advanced header layout against the parent
 * without attaching it, so the list attaches the view itself.
 */
package app.stats.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.StatsAdvancedHeaderListItemBinding

class StatsAdvancedHeaderViewHolder(
    parent: ViewGroup
) : BaseStatsViewHolder<StatsListItem.BannerItem, StatsAdvancedHeaderListItemBinding>(
    StatsAdvancedHeaderListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
)
