/*
 * Reports a tap on the Learn spot to Analytics by its spot id; the tapped view is ignored.
 */
package e.b.a.a.learn

import android.view.View
import app.velralio.VelraLioSpot
import app.core.sos.Analytics

internal object LearnSpotClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        Analytics.trackEvent(VelraLioSpot.Learn.spotId)
    }
}
