/*
 * Click listener that forwards every click to TryFreeSubsActivity.onCloseClick, whatever view was
 * clicked.
 */
package app.subs.twobuttons.tryfree

import android.view.View
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.try_free.TryFreeSubsActivity

class TryFreeActivityClickListener(
    val activity: TryFreeSubsActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.onCloseClick()
    }
}
