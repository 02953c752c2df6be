/*
 * Extends the button-tap event with popup details: plan name and count are always added, action
 * and premium flag only when passed.
 */
package app.analytics.popup

import analytics.events.button.ButtonTapEvent

class PopupButtonEvent(
    buttonName: String,
    planName: String,
    number: Int,
    action: String? = null,
    userPremium: Boolean? = null,
) : ButtonTapEvent(buttonName) {

    init {
        mData.putString("Plan Name", planName)
        // The count is stored as text, so 3 becomes "3".
        mData.putString("Number In A Row", number.toString())

        // A null optional argument leaves its key out entirely; a premium flag of true is stored
        // as "true".
        action?.let {
            mData.putString("Popup Action", it)
        }
        userPremium?.let {
            mData.putString("User Premium", it.toString())
        }
    }

    companion object
}
