/*
 * Tracks the new-year offer screen, supplying only its fixed screen id.
 */
package subs.ltonewyear

import app.core.sos.SosTracker
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId

class LtoNewYearScreen : SosTracker<LtoNewYearParams>() {
    override fun getScreenId(): String = SubsScreenId.LTO_NEW_YEAR.screenId
}
