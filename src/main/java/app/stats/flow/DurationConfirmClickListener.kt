/*
 * Confirm listener for adding a window: reads start, end and duration from the AddWindowView, logs
 * an analytics event with the duration, then saves the window through the view model.
 */
package app.stats.flow

import android.content.DialogInterface
import app.analytics.fasting.AddFpStatsEvent
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.stats.StatsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class DurationConfirmClickListener(
    private val owner: StatsFragment,
    private val durationInfo: AddWindowView
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val endDate = durationInfo.endDateTime
        val startDate = durationInfo.startDateTime
        val fragment = owner
        val viewModel = fragment.viewModel
        val durationHours = durationInfo.durationHours
        val event = AddFpStatsEvent(durationHours)
        Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
        // The values are read before launching, so the IO coroutine saves what the view held at
        // click time.
        viewModel.launch(Dispatchers.IO) {
            viewModel.addWindow(startDate, endDate, durationHours)
        }
    }
}
