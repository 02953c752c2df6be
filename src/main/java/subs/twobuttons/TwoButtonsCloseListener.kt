/*
 * Sends every click on its view to the two-button activity's close handler.
 */
package subs.twobuttons

import android.view.View
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.TwoButtonsSubsActivity

class TwoButtonsCloseListener(
    private val activity: TwoButtonsSubsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onCloseClick()
    }
}
