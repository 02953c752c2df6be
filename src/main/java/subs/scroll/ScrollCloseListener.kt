/*
 * Sends every click on its view to the scroll activity's close handler, whichever view it was.
 */
package subs.scroll

import android.view.View
import com.brivirel.fasting.tracker.platforms.sos.scroll.ScrollSubsActivity

class ScrollCloseListener(
    private val activity: ScrollSubsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onCloseClick()
    }
}
