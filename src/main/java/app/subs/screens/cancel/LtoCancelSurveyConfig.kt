/*
 * Tracker configuration for the LTO cancel survey screen; it reports that screen's fixed
 * identifier.
 */
package app.subs.screens.cancel

import app.core.sos.SosTracker
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId

class LtoCancelSurveyConfig : SosTracker<LtoCancelSurveyArgs>() {
    override fun getScreenId(): String = SubsScreenId.LTO_CANCEL_SURVEY.screenId
}
