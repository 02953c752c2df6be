/*
 * Screen arguments whose display fields keep their empty or null defaults until
 * PriceSubsConfig.onScreenCreated fills them from the extras.
 */
package app.subs.twobuttons.price

import android.os.Bundle
import app.data.preferences.PreferenceStore
import app.notify.returnback.BaseScreenArgs

/**
 * Provides a subscription screen customization.
 */
class PriceSubsConfigurator(dataStore: PreferenceStore, extras: Bundle) : BaseScreenArgs(dataStore, extras) {

    var title = ""
    var description = ""
    var imageRes: Int? = null
    var spotName = ""
}
