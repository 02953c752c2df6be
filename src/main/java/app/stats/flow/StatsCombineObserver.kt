package app.stats.flow

import app.stats.list.StatsListItem
import r.r.g0_2
import r.r.j0

// Rebuilds the whole stats list from the latest value of every source.
class StatsCombineObserver(
    private val target: g0_2<List<StatsListItem>>,
    private val viewModel: StatsViewModel
) : j0<StatsListItem.DayList> {
    /**
     * Rebuilds the list each time a day list arrives. The other six values are whatever the view
     * model's sources hold at this call.
     */
    override fun a(dayList: StatsListItem.DayList) {
        val canLeft = viewModel.canLeftFlow.d()
        val calendarItem = viewModel.calendarSource.d()
        val streakItem = viewModel.streakSource.d()
        val waterItem = viewModel.waterSource.d()
        val mealQualityItem = viewModel.mealQualitySource.d()
        val weeklyMoodsItem = viewModel.weeklyMoodsSource.d()
        // The whole list is replaced, never patched.
        target.j(
            StatsViewModel.combineItems(
                viewModel,
                canLeft,
                calendarItem,
                streakItem,
                waterItem,
                mealQualityItem,
                weeklyMoodsItem,
                dayList
            )
        )
    }
}
