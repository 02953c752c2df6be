/*
 * Sets visibleBars on the chart item in place and returns that same item.
 */
package app.stats.flow

import app.stats.list.StatsListItem

class WaterItemCombiner {
    operator fun invoke(item: StatsListItem.ChartItem, visibleBars: Int) = item.apply {
        this.visibleBars = visibleBars
    }
}
