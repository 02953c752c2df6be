/*
 * Opens the private preferences file for custom properties from the AppContext.get() context;
 * CustomPropStore hands this object to lazy, so the file opens on first use.
 */
package app.platform.storage

import android.content.Context
import android.content.SharedPreferences
import app.core.AppContext

private const val PREFS_NAME = "platforms_st_customprop"

internal object CustomPropPrefsProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
