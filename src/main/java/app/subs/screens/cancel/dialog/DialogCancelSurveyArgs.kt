/*
 * Arguments for the dialog cancel survey screen; the spot name is kept as mutable state.
 */
package app.subs.screens.cancel.dialog

import android.os.Bundle
import app.data.preferences.PreferenceStore
import app.notify.returnback.BaseScreenArgs

class DialogCancelSurveyArgs(dataStore: PreferenceStore, extras: Bundle) :
    BaseScreenArgs(dataStore, extras) {
    /**
     * Unlike LtoCancelSurveyArgs, this is not read from the extras, so it stays empty until
     * assigned.
     */
    var spotName: String = ""
}
