/*
 * Binds one SkuDetails2 option to a view, so that clicking the view passes that option to the
 * activity's purchaseWhenReady.
 */
package app.sos.ltoonboarding.subs

import android.view.View
import billing.client.SkuDetails2
import com.brivirel.fasting.tracker.platforms.sos.lto_onboarding.LtoOnboardingSubsActivity

class OptionClickListener(
    private val activity: LtoOnboardingSubsActivity,
    private val option: SkuDetails2
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.purchaseWhenReady(option)
    }

}
