/*
 * Rebuilds the mediator's stats list when the observed StreakSummary changes, passing it where the
 * other observers pass calendarSource.value and reading every other input from the view model's
 * current sources.
 */
package app.stats.flow

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.stats.list.StatsListItem
import app.stats.flow.StatsViewModel.Companion.combineItems

class FocusObserver(
    private val mediator: MediatorLiveData<List<StatsListItem>>,
    private val viewModel: StatsViewModel
) : Observer<StatsListItem.StreakSummary> {
    override fun onChanged(streak: StatsListItem.StreakSummary?) {
        mediator.value = combineItems(viewModel, viewModel.canLeftFlow.value, streak, viewModel.streakSource.value, viewModel.waterSource.value, viewModel.mealQualitySource.value, viewModel.weeklyMoodsSource.value, viewModel.wellBeingSource.value)
    }
}
