/*
 * Click listener bound to one product: every click asks the activity to buy that product through
 * purchaseWhenReady.
 */
package app.subs.twobuttons.price

import android.view.View
import billing.client.SkuDetails2
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.price.TwoButtonsPriceSubsActivity

class PriceProductClickListener(
    val activity: TwoButtonsPriceSubsActivity,
    val product: SkuDetails2
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.purchaseWhenReady(product)
    }
}
