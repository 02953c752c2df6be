/*
 * Stores the chosen stats mode in selectedIndex and logs a stats viewed event: 0 is Daily, 1 is
 * Weekly, and any other value is Monthly.
 */
package app.tracker.weight

import app.analytics.weight.WeStatsViewedEvent
import com.brivirel.android.BrivirelSdk

class WeightModeChangeLogger(private val host: WeightFragmentHolder) : (Int) -> Unit {

    override fun invoke(it: Int) {
        with(host.fragment) {
            // If another write lands between the read and this compare-and-set, the new index is
            // dropped and not retried.
            viewModel.selectedIndex.compareAndSet(viewModel.selectedIndex.value, it)
            with(
                when (it) {
                    0 -> WeStatsViewedEvent("Daily")
                    1 -> WeStatsViewedEvent("Weekly")
                    else -> WeStatsViewedEvent("Monthly")
                }
            ) {
                timber.log.Timber.tag("BrivirelAnalytics").d("%s, data: %s.", this.name, this.data.toString())
                BrivirelSdk.logEvent(this)
            }
        }
    }
}
