/*
 * Forwards every click on the attached view to the activity's onCloseClick, whatever view was
 * clicked.
 */
package app.sos.weightloss

import android.view.View
import com.brivirel.fasting.tracker.platforms.sos.weight_loss.WeightLossSubsActivity

internal class ActivityBackListener(
    private val activity: WeightLossSubsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onCloseClick()
    }
}
