/*
 * Bound to one offer: a click asks the two-button activity to buy that offer through
 * purchaseWhenReady.
 */
package subs.twobuttons

import android.view.View
import billing.client.SkuDetails2
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.TwoButtonsSubsActivity

class TwoButtonsOfferListener(
    private val activity: TwoButtonsSubsActivity,
    private val offer: SkuDetails2
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.purchaseWhenReady(offer)
    }
}
