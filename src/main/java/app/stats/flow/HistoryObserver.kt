/*
 * Rebuilds the mediator's stats list when the observed MealQualityItem changes, passing it where
 * the other observers pass mealQualitySource.value and reading every other input from the view
 * model's current sources.
 */
package app.stats.flow

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.stats.list.StatsListItem
import app.stats.flow.StatsViewModel.Companion.combineItems

class HistoryObserver(
    private val mediator: MediatorLiveData<List<StatsListItem>>,
    private val viewModel: StatsViewModel
) : Observer<StatsListItem.MealQualityItem> {
    override fun onChanged(status: StatsListItem.MealQualityItem?) {
        mediator.value = combineItems(viewModel, viewModel.canLeftFlow.value, viewModel.calendarSource.value, viewModel.streakSource.value, viewModel.waterSource.value, status, viewModel.weeklyMoodsSource.value, viewModel.wellBeingSource.value)
    }
}
