/*
 * Runs as the dismiss callback after a toast click, reaching the fragment through
 * ToastResultHandler's parent chain. With showToast set, it navigates from the weight fragment to
 * the nutrition screen and logs a food suggestions event whose source is the weight toast.
 * Otherwise it only tracks the toast spot id.
 */
package app.tracker.weight

import android.view.View
import app.analytics.events.FoodSuggestionsShownEvent
import app.challenges.navigateSafe
import app.velralio.VelraLioSpot
import app.core.sos.Analytics
import com.brivirel.android.BrivirelSdk
import com.dailyburn.fasting.tracker.R

class ToastClickHandler(private val handlerState: ToastResultHandler) : (View) -> Unit {
    override fun invoke(v: View) {
        if (handlerState.showToast) {
            androidx.navigation.fragment.NavHostFragment.findNavController(handlerState.parent.host.fragment).navigateSafe(androidx.navigation.ActionOnlyNavDirections(R.id.action_weightFragment_to_NutritionFragment))
            with(FoodSuggestionsShownEvent(FoodSuggestionsShownEvent.FoodSuggestionsSource.WeightToast)) {
                timber.log.Timber.tag("BrivirelAnalytics").d("%s, data: %s.", this.name, this.data.toString())
                BrivirelSdk.logEvent(this)
            }
        } else Analytics.trackEvent(VelraLioSpot.Toast.spotId)
    }
}
