/*
 * Abstract base for screen arguments; it keeps the launching Bundle as extras for subclasses to
 * read.
 */
package app.notify.returnback

import android.os.Bundle
import app.data.preferences.PreferenceStore
import app.core.sos.SosScreenState

abstract class BaseScreenArgs(dataStore: PreferenceStore, val extras: Bundle) : SosScreenState()
