/*
 * Arguments for the new-year offer screen, adding nothing to the base arguments.
 */
package subs.ltonewyear

import android.os.Bundle
import app.data.preferences.PreferenceStore
import app.notify.returnback.BaseScreenArgs

class LtoNewYearParams(dataStore: PreferenceStore, extras: Bundle) : BaseScreenArgs(dataStore, extras)
