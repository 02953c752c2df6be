/*
 * Arguments for the LTO challenge gift screen; it adds nothing to BaseScreenArgs.
 */
package app.subs.screens.gift

import android.os.Bundle
import app.data.preferences.PreferenceStore
import app.notify.returnback.BaseScreenArgs

class LtoChallengeGiftArgs(dataStore: PreferenceStore, extras: Bundle) :
    BaseScreenArgs(dataStore, extras)
