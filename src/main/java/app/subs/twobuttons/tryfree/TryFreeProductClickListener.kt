/*
 * Click listener bound to one product: every click asks TryFreeSubsActivity to buy that product
 * through purchaseWhenReady.
 */
package app.subs.twobuttons.tryfree

import android.view.View
import billing.client.SkuDetails2
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.try_free.TryFreeSubsActivity

class TryFreeProductClickListener(
    val activity: TryFreeSubsActivity,
    val product: SkuDetails2
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.purchaseWhenReady(product)
    }
}
