/*
 * Opens the legacy private preferences file when constructed; PurchaseEventStore reads and clears
 * one old key there.
 */
package app.platform.storage

import android.content.Context
import android.content.SharedPreferences
import app.core.AppContext

class LegacyPrefsStore {
    val prefs: SharedPreferences = AppContext.get().getSharedPreferences("prefs_module_b", Context.MODE_PRIVATE)
}
