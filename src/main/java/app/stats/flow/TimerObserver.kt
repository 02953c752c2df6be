/*
 * Rebuilds the mediator's stats list when the observed WeeklyMoods changes, passing it where the
 * other observers pass weeklyMoodsSource.value and reading every other input from the view model's
 * current sources.
 */
package app.stats.flow

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.stats.list.StatsListItem
import app.stats.flow.StatsViewModel.Companion.combineItems

class TimerObserver(
    private val mediator: MediatorLiveData<List<StatsListItem>>,
    private val viewModel: StatsViewModel
) : Observer<StatsListItem.WeeklyMoods> {
    override fun onChanged(timer: StatsListItem.WeeklyMoods?) {
        mediator.value = combineItems(viewModel, viewModel.canLeftFlow.value, viewModel.calendarSource.value, viewModel.streakSource.value, viewModel.waterSource.value, viewModel.mealQualitySource.value, timer, viewModel.wellBeingSource.value)
    }
}
