/*
 * Records the food suggestions screen being shown, storing the chosen source's display label under
 * "Source" in the event data as soon as it is constructed.
 */
package app.analytics.events

import analytics.events.AppEvent

/*
* Event: "Food Suggestions Screen Shown"
* */

class FoodSuggestionsShownEvent(source: FoodSuggestionsSource) : AppEvent("Food Suggestions Screen Shown") {
    init {
        mData.putString("Source", source.string)
    }

    enum class FoodSuggestionsSource(val string: String) {
        OnBoarding("Onboarding"), FPSettings("FP Settings"), Learn("Learn"), WeightToast("Weight Toast")
    }

    companion object
}
