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
        // When showToast is true, a click opens the nutrition screen and logs a WeightToast
        // suggestions event. Otherwise it only opens the meal-tips toast spot.
        if (handlerState.showToast) {
            r.o.a.d(handlerState.parent.host.fragment).navigateSafe(r.w.a(R.id.action_weightFragment_to_NutritionFragment))
            with(FoodSuggestionsShownEvent(FoodSuggestionsShownEvent.FoodSuggestionsSource.WeightToast)) {
                g0.a.a.b("BrivirelAnalytics").a("%s, data: %s.", this.name, this.data.toString())
                BrivirelSdk.logEvent(this)
            }
        } else Analytics.openSpot(VelraLioSpot.Toast.spotId)
    }
}
