/*
 * Click listener that forwards every click to the activity's onCloseClick, whatever view was
 * clicked.
 */
package app.subs.twobuttons.price

import android.view.View
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.price.TwoButtonsPriceSubsActivity

class PriceActivityClickListener(
    val activity: TwoButtonsPriceSubsActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.onCloseClick()
    }
}
