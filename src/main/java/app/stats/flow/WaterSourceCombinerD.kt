/*
 * Writes the flag into the item's isEnabled and returns the same, mutated item.
 */
package app.stats.flow

import app.stats.list.StatsListItem

class WaterSourceCombinerD {
    suspend operator fun invoke(item: StatsListItem.ChartItem, isEnabled: Boolean): StatsListItem.ChartItem {
        item.isEnabled = isEnabled
        return item
    }
}
