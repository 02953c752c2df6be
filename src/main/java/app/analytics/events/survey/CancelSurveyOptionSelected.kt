package app.analytics.events.survey

import analytics.events.AppEvent

/**
 * Triggered when user selects an option on Cancel Survey.
 * @param reason Option the user selected.
 */
internal class CancelSurveyOptionSelected(reason: SurveyReason) : AppEvent("Cancel Survey Option Selected") {
    internal enum class SurveyReason(val value: String) {
        PayOnce("Pay Once Tapped"),
        PriceExpensive("Price Expensive Tapped"),
        AppReason("App Reason Tapped")
    }

    init {
        // Sends the option's display value, e.g. PayOnce is reported as "Pay Once Tapped".
        mData.putString("Option", reason.value)
    }
}
