/*
 * Logs the weight supporting popup tap to the debug log and the SDK, then clears the fragment's
 * motivation view and, only when viewModelFactory2 is non-null, tracks the Add Weight spot.
 */
package app.tracker.weight

import app.analytics.weight.WeightSupportingPopupTappedEvent
import com.brivirel.android.BrivirelSdk

class AddWeightAnalyticsAction(private val holder: HostFragmentHolder) : () -> Unit {
    override fun invoke() {
        with(WeightSupportingPopupTappedEvent) {
            timber.log.Timber.tag("BrivirelAnalytics").d("%s, data: %s.", this.name, this.data.toString())
            BrivirelSdk.logEvent(this)
        }
        with(holder.fragment) {
            motivationView = null
            viewModelFactory2?.trackSpot("Add Weight")
        }
    }
}
