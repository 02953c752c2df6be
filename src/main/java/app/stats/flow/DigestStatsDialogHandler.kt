/*
 * Opens the weekly digest dialog for the given stats on the hosting activity, then logs an
 * analytics spot for the view.
 */
package app.stats.flow

import com.brivirel.fasting.data.model.DigestStats
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.stats.StatsFragment
import e.b.a.a.f.digest.WeeklyDigestDialog

class DigestStatsDialogHandler(
    private val fragment: StatsFragment
) : (DigestStats) -> Unit {

    override fun invoke(stats: DigestStats) {
        // Throws if the fragment's activity is null or is not a MainActivity.
        WeeklyDigestDialog(
            fragment.activity as MainActivity,
            fragment.digestDialogListener,
            stats
        ).show()
        fragment.appMessagesEventLogger.trackSpot("View Daily Stats")
    }
}
