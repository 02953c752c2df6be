/*
 * Starts a purchase of its fixed plan through the activity's purchaseWhenReady each time the view
 * is clicked.
 */
package app.sos.weightloss

import android.view.View
import billing.client.SkuDetails2
import com.brivirel.fasting.tracker.platforms.sos.weight_loss.WeightLossSubsActivity

internal class PlanClickListener(
    private val activity: WeightLossSubsActivity,
    private val plan: SkuDetails2
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.purchaseWhenReady(plan)
    }

}
