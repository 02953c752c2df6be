/*
 * Screen arguments plus a spot name that WeightLossSubsScreen fills in when the screen is created.
 */
package app.sos.weightloss

import android.os.Bundle
import app.data.preferences.PreferenceStore
import app.notify.returnback.BaseScreenArgs

class WeightLossConfigurator(
    dataStore: PreferenceStore,
    extras: Bundle
) : BaseScreenArgs(dataStore, extras) {

    var spotName: String = ""
}
