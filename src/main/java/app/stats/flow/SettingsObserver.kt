/*
 * Rebuilds the mediator's stats list when the observed CompositeItem changes, passing it where the
 * other observers pass streakSource.value and reading every other input from the view model's
 * current source values.
 */
package app.stats.flow

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.stats.list.StatsListItem
import app.stats.flow.StatsViewModel.Companion.combineItems

class SettingsObserver(
    private val mediator: MediatorLiveData<List<StatsListItem>>,
    private val viewModel: StatsViewModel
) : Observer<StatsListItem.CompositeItem> {
    override fun onChanged(streak: StatsListItem.CompositeItem?) {
        mediator.value = combineItems(viewModel, viewModel.canLeftFlow.value, viewModel.calendarSource.value, streak, viewModel.waterSource.value, viewModel.mealQualitySource.value, viewModel.weeklyMoodsSource.value, viewModel.wellBeingSource.value)
    }
}
