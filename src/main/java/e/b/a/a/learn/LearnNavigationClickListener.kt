package e.b.a.a.learn

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.analytics.events.FoodSuggestionsShownEvent
import app.challenges.navigateSafe
import com.brivirel.fasting.tracker.learn.LearnFragment
import com.brivirel.android.BrivirelSdk
import com.dailyburn.fasting.tracker.R

class LearnNavigationClickListener(
    private val owner: LearnFragment
) : View.OnClickListener {

    /**
     * Navigates first, then records the food suggestions event with Learn as its source, both in
     * the local log and through BrivirelSdk.
     */
    override fun onClick(view: View) {
        owner.findNavController().navigateSafe(
            ActionOnlyNavDirections(R.id.action_learnFragment_to_NutritionFragment)
        )
        val event = FoodSuggestionsShownEvent(FoodSuggestionsShownEvent.FoodSuggestionsSource.Learn)
        timber.log.Timber.tag("VendorAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }
}
