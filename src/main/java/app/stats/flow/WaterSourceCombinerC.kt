/*
 * Writes the flag into the item's isScrolled and returns the same, mutated item.
 */
package app.stats.flow

import app.stats.list.StatsListItem

class WaterSourceCombinerC {
    suspend operator fun invoke(item: StatsListItem.ChartItem, isEnabled: Boolean): StatsListItem.ChartItem {
        item.isScrolled = isEnabled
        return item
    }
}
