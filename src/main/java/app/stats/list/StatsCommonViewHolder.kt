/*
 * Holds a StatsListItem.CompositeItem row, preparing an hours label pattern and a number format.
 */
package app.stats.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.StatsCommonListItemBinding
import com.dailyburn.fasting.tracker.R
import java.text.DecimalFormat

class StatsCommonViewHolder(
    parent: ViewGroup
) : BaseStatsViewHolder<StatsListItem.CompositeItem, StatsCommonListItemBinding>(
    StatsCommonListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    val unitLabel = "%s " +
        itemView.context.resources.getString(R.string.hours)
    /**
     * At most one fractional digit, trailing zero dropped: 12.46 becomes "12.5", 8.0 becomes "8".
     */
    val decimalFormat = DecimalFormat("######.#")
}
