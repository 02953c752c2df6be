/*
 * Rebuilds the mediator's stats list when the observed ChartItem changes, passing it where the
 * other observers pass waterSource.value and reading every other input from the view model's
 * current sources.
 */
package app.stats.flow

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.stats.list.StatsListItem
import app.stats.flow.StatsViewModel.Companion.combineItems

class GoalObserver(
    private val mediator: MediatorLiveData<List<StatsListItem>>,
    private val viewModel: StatsViewModel
) : Observer<StatsListItem.ChartItem> {
    override fun onChanged(mood: StatsListItem.ChartItem?) {
        mediator.value = combineItems(viewModel, viewModel.canLeftFlow.value, viewModel.calendarSource.value, viewModel.streakSource.value, mood, viewModel.mealQualitySource.value, viewModel.weeklyMoodsSource.value, viewModel.wellBeingSource.value)
    }
}
