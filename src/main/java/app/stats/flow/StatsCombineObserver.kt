/*
 * Whenever the day list changes, reads the current values of the view model's other sources and
 * publishes one combined stats list to the mediator. The view model supplies both the inputs and
 * the combining function.
 */
package app.stats.flow

import app.stats.list.StatsListItem
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

// Rebuilds the whole stats list from the latest value of every source.
class StatsCombineObserver(
    private val target: MediatorLiveData<List<StatsListItem>>,
    private val viewModel: StatsViewModel
) : Observer<StatsListItem.DayList> {
    override fun onChanged(dayList: StatsListItem.DayList) {
        // These values are sampled here, not observed, so a change in one of them alone does not
        // re-run this method; any source that has not emitted yet passes its empty value.
        val canLeft = viewModel.canLeftFlow.value
        val calendarItem = viewModel.calendarSource.value
        val streakItem = viewModel.streakSource.value
        val waterItem = viewModel.waterSource.value
        val mealQualityItem = viewModel.mealQualitySource.value
        val weeklyMoodsItem = viewModel.weeklyMoodsSource.value
        // LiveData requires setValue on the main thread, which holds because observers are called
        // there.
        target.setValue(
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
