/*
 * Tracker configuration for the dialog cancel survey screen; it returns the identifier for that
 * screen.
 */
package app.subs.screens.cancel.dialog

import app.core.sos.SosTracker
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId

class DialogCancelSurveyConfig : SosTracker<DialogCancelSurveyArgs>() {
    override fun getScreenId(): String = SubsScreenId.DIALOG_CANCEL_SURVEY.screenId
}
