/*
 * Acts on a date tapped in the stats screen, but only for dates strictly before today. The date is
 * looked up in the view model's loaded data. An empty linked entry just becomes the selected date.
 * A filled entry opens the SyvoVo screen for its window and logs an opened event. A date with no
 * loaded entry is resolved by selectByFromDate in the view model's scope.
 */
package app.stats.flow

import app.analytics.fasting.SyvoVoOpenedEvent
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.stats.StatsFragment
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import timber.log.Timber

internal class DateClickedHandler(
    private val fragment: StatsFragment,
) : (LocalDate) -> Unit {

    override fun invoke(date: LocalDate) {
        with(fragment) {
            with(viewModel) {
                val now = LocalDate.now()
                if (date.isBefore(now)) { // don't call SyvoVo for future date
                    // This is null when the flow has no value yet, its data is null, or the date
                    // has no entry, and all three cases go to the asynchronous lookup below.
                    val item = canLeftFlow.value?.data?.get(date)
                    if (item != null) {
                        if (item.isEmptyLinked) {
                            selectedDateSource.value = item.date
                        } else {
                            navigationEvent.value = StatsFragmentDirections
                                .actionStatsFragmentToSyvoVoFragment(item.windowId)
                            val event = SyvoVoOpenedEvent("Stats")
                            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                            BrivirelSdk.logEvent(event)
                        }
                    } else {
                        // This is launched and not awaited, so invoke returns before the selection
                        // is made.
                        viewModel.launch {
                            selectByFromDate(date)
                        }
                    }
                }
            }
        }
    }

}
