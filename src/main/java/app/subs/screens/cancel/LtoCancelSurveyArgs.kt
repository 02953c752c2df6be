/*
 * Arguments for the LTO cancel survey screen; they read the spot name from the launch extras.
 */
package app.subs.screens.cancel

import android.os.Bundle
import app.data.preferences.PreferenceStore
import app.notify.returnback.BaseScreenArgs

class LtoCancelSurveyArgs(dataStore: PreferenceStore, extras: Bundle) : BaseScreenArgs(dataStore, extras){
    /**
     * Bundle.getString returns an empty string when the key is absent, so this is never null.
     */
    var spotName: String = extras.getString("EXTRAS_SPOT_NAME", "")
}
