/*
 * Shared click listener that logs a "Stats Banner" analytics event.
 */
package app.stats.list

import android.view.View
import app.core.sos.Analytics

object StatsBannerClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        Analytics.trackEvent("Stats Banner")
    }
}
