/*
 * Screen arguments built from a preference store and a Bundle of extras, with a mutable title that
 * starts as a fixed label.
 */
package app.sos.ltoonboarding.subs

import android.os.Bundle
import app.data.preferences.PreferenceStore
import app.notify.returnback.BaseScreenArgs

class LtoSnacksLightScreen(
    dataStore: PreferenceStore,
    extras: Bundle
) : BaseScreenArgs(dataStore, extras) {

    var title: String = "LTO Snacks Light"

}
