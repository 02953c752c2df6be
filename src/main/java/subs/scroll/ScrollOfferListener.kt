/*
 * Bound to one offer: a click asks the scroll activity to buy that offer through
 * purchaseWhenReady.
 */
package subs.scroll

import android.view.View
import billing.client.SkuDetails2
import com.brivirel.fasting.tracker.platforms.sos.scroll.ScrollSubsActivity

class ScrollOfferListener(
    private val activity: ScrollSubsActivity,
    private val offer: SkuDetails2
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.purchaseWhenReady(offer)
    }
}
