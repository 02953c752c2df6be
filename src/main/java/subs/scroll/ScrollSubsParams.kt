/*
 * Arguments for the scroll offer screen; both fields start empty and are filled by the screen on
 * creation.
 */
package subs.scroll

import android.os.Bundle
import app.data.preferences.PreferenceStore
import app.notify.returnback.BaseScreenArgs

class ScrollSubsParams(dataStore: PreferenceStore, extras: Bundle) : BaseScreenArgs(dataStore, extras) {

    var spotName = ""
    var title = ""
}
