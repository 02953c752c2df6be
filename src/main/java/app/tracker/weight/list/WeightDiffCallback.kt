/*
 * Tells DiffUtil how two WeightData lists differ. Identity is the pair of viewType and viewId, and
 * content is compared field by field for each row kind, so only rows whose compared values changed
 * are rebound. A pair of different classes never counts as equal content.
 */
package app.tracker.weight.list

import androidx.recyclerview.widget.DiffUtil
import app.tracker.weight.item.SwitchBannerData
import app.tracker.weight.item.WeightChartsData
import app.tracker.weight.item.WeightData
import app.tracker.weight.item.WeightGoalData
import app.tracker.weight.item.WeightLegendData
import app.tracker.weight.item.WeightRegularData
import app.tracker.weight.item.WeightScalesData
import app.tracker.weight.item.WeightTabsData

class WeightDiffCallback : DiffUtil.ItemCallback<WeightData>() {
    /**
     * Both parts must match, so a row whose viewType changes while its viewId stays the same is
     * handled as a removal plus an insertion, not an update.
     */
    override fun areItemsTheSame(oldItem: WeightData, newItem: WeightData): Boolean {
        return oldItem.viewType == newItem.viewType && oldItem.viewId == newItem.viewId
    }

    /**
     * DiffUtil calls this only for pairs that already passed areItemsTheSame. Classes with no
     * branch here, such as WeightBmiData, fall to false and are rebound on every submitted list.
     */
    override fun areContentsTheSame(oldItem: WeightData, newItem: WeightData): Boolean {
        return when {
            oldItem is WeightRegularData && newItem is WeightRegularData -> {
                (oldItem.dif == newItem.dif)
                && (oldItem.weight == newItem.weight)
                && (oldItem.time == newItem.time)
                && (oldItem.difPlus == newItem.difPlus)
                && (oldItem.viewType == newItem.viewType)
                && (oldItem.id == newItem.id)
                && (oldItem.unitKg == newItem.unitKg)
            }
            // No other field is compared, so tabs rows count as unchanged whenever their viewType
            // matches.
            oldItem is WeightTabsData && newItem is WeightTabsData -> {
                oldItem.viewType == newItem.viewType
            }

            // Chart points are compared with == at each index. The size check comes first, so a
            // shorter new list fails before any index past its end is read.
            oldItem is WeightChartsData && newItem is WeightChartsData -> {
                (oldItem.currentWeight == newItem.currentWeight)
                        && (oldItem.viewType == newItem.viewType)
                        && (
                        oldItem.weightChartDataList.size == newItem.weightChartDataList.size &&
                                oldItem.weightChartDataList.indices.all {
                                    oldItem.weightChartDataList[it] == newItem.weightChartDataList[it]
                                }
                        )
                        && (oldItem.weightGoal == newItem.weightGoal)
                        && (oldItem.unitKg == newItem.unitKg)
                        && (oldItem.tabPosition == newItem.tabPosition)
            }
            // Scales rows change only when the viewType, either extremum or the unit differs.
            oldItem is WeightScalesData && newItem is WeightScalesData -> {
                (oldItem.viewType == newItem.viewType
                        && oldItem.minExtremum == newItem.minExtremum
                        && oldItem.maxExtremum == newItem.maxExtremum)
                        && oldItem.unitKg == newItem.unitKg
            }

            // A change in height alone is enough to rebind the goal row.
            oldItem is WeightGoalData && newItem is WeightGoalData -> {
                (oldItem.currentWeight == newItem.currentWeight)
                        && (oldItem.viewType == newItem.viewType)
                        && (oldItem.weightGoal == newItem.weightGoal)
                        && (oldItem.unitKg == newItem.unitKg)
                        && (oldItem.heightCM == newItem.heightCM)
            }
            (oldItem is WeightLegendData && newItem is WeightLegendData) || (oldItem is SwitchBannerData && newItem is SwitchBannerData) -> {
                // viewType already had to match in areItemsTheSame, so a matching legend or banner
                // pair always counts as unchanged.
                oldItem.viewType == newItem.viewType
            }
            else -> false
        }
    }

}
