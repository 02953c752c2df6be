/*
 * Rebuilds the mediator's stats list when the observed MonthCalendar changes, passing it in the
 * first slot after the view model, where the other observers pass canLeftFlow.value, and reading
 * every other input from current sources.
 */
package app.stats.flow

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.stats.list.StatsListItem
import app.stats.flow.StatsViewModel.Companion.combineItems

class ProfileObserver(
    private val mediator: MediatorLiveData<List<StatsListItem>>,
    private val viewModel: StatsViewModel
) : Observer<StatsListItem.MonthCalendar> {
    override fun onChanged(streak: StatsListItem.MonthCalendar?) {
        mediator.value = combineItems(viewModel, streak, viewModel.calendarSource.value, viewModel.streakSource.value, viewModel.waterSource.value, viewModel.mealQualitySource.value, viewModel.weeklyMoodsSource.value, viewModel.wellBeingSource.value)
    }
}
