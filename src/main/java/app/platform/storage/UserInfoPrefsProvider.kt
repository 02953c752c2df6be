/*
 * Opens the private user-info preferences file from the AppContext.get() context; UserInfoStore
 * passes this object to lazy, so the file opens on first use.
 */
package app.platform.storage

import android.content.Context
import android.content.SharedPreferences
import app.core.AppContext

private const val PREFS_NAME = "platforms_user_info"

internal object UserInfoPrefsProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
