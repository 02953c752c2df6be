/*
 * Forwards any click on the view it is set on to the activity's onCloseClick handler.
 */
package app.sos.ltoonboarding.subs

import android.view.View
import com.brivirel.fasting.tracker.platforms.sos.lto_onboarding.LtoOnboardingSubsActivity

class CloseClickListener(private val activity: LtoOnboardingSubsActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onCloseClick()
    }

}
