/*
 * Drives a RecyclerView of mixed weight-screen rows. ListAdapter diffs each submitted WeightData
 * list with WeightDiffCallback. getItemViewType turns an item's class into an integer, and
 * onCreateViewHolder turns that integer back into a holder wired with the matching constructor
 * callbacks. Binding and recycling are left to each holder's bind and unbind. Both when blocks
 * must use the same numbers, and WeightSwipeCallback relies on them too to decide which rows may
 * be swiped.
 */
package app.tracker.weight.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.tracker.weight.holder.BaseWeightViewHolder
import app.tracker.weight.holder.WeightBmiViewHolder
import app.tracker.weight.holder.WeightChartsViewHolder
import app.tracker.weight.holder.WeightGoalViewHolder
import app.tracker.weight.holder.WeightLegendViewHolder
import app.tracker.weight.holder.WeightRegularViewHolder
import app.tracker.weight.holder.WeightScalesViewHolder
import app.tracker.weight.holder.WeightSwitchBannerViewHolder
import app.tracker.weight.holder.WeightTabsViewHolder
import app.tracker.weight.item.SwitchBannerData
import app.tracker.weight.item.WeightBmiData
import app.tracker.weight.item.WeightChartsData
import app.tracker.weight.item.WeightData
import app.tracker.weight.item.WeightGoalData
import app.tracker.weight.item.WeightLegendData
import app.tracker.weight.item.WeightScalesData
import app.tracker.weight.item.WeightTabsData

class WeightAdapter(
    private val arrowLeftClickAction: (Int) -> Unit,
    private val arrowRightClickAction: (Int) -> Unit,
    private val onEditWeight: () -> Unit,
    private val onViewBMI: (WeightGoalData) -> Unit,
    private val onItemClick: (Long) -> Unit,
    private val tabClickListener: (Int) -> Unit,
    private val onBannerClick: () -> Unit,
    private val onBMIChanged: (Boolean) -> Unit,
) : ListAdapter<WeightData, BaseWeightViewHolder<*>>(WeightDiffCallback()) {

    /**
     * Codes 0 to 5 and 7 each belong to one class; any other item gets 6, which falls to the else
     * branch below and becomes a regular entry row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is WeightGoalData -> 0
            is WeightTabsData -> 1
            is WeightChartsData -> 2
            is WeightLegendData -> 3
            is SwitchBannerData -> 4
            is WeightScalesData -> 5
            is WeightBmiData -> 7
            else -> 6
        }
    }

    override fun onBindViewHolder(holder: BaseWeightViewHolder<*>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseWeightViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The BMI click hands back a position that is looked up again and cast, so the item at
            // that position must still be a WeightGoalData when the click happens.
            0 -> WeightGoalViewHolder(
                parent,
                { onEditWeight() },
                { position -> onViewBMI(getItem(position) as WeightGoalData) },
                onBMIChanged,
            )
            1 -> WeightTabsViewHolder(parent, tabClickListener)
            2 -> WeightChartsViewHolder(
                parent,
                arrowLeftClickAction,
                arrowRightClickAction,
            )
            3 -> WeightLegendViewHolder(parent)
            4 -> WeightSwitchBannerViewHolder(parent, onBannerClick)
            5 -> WeightScalesViewHolder(parent)
            7 -> WeightBmiViewHolder(parent)
            else -> WeightRegularViewHolder(parent, onItemClick)
        }
    }

    /**
     * Runs before the holder is reused for another item, so whatever unbind undoes is undone for
     * every row that scrolls away.
     */
    override fun onViewRecycled(holder: BaseWeightViewHolder<*>) {
        holder.unbind()
    }

    companion object {
        /**
         * Equals the code given to WeightGoalData rows.
         */
        const val DEFAULT_VIEW_TYPE = 0
    }
}
