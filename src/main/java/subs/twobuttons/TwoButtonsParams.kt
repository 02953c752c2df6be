package subs.twobuttons

import android.os.Bundle
import app.data.preferences.PreferenceStore
import app.notify.returnback.BaseScreenArgs

/**
 * Arguments for the two-button screen; all four fields start empty or null until the screen fills
 * them on creation.
 */
class TwoButtonsParams(dataStore: PreferenceStore, extras: Bundle) : BaseScreenArgs(dataStore, extras) {

    var spotName = ""
    var imageRes: Int? = null
    var title = ""
    var description = ""
}
