/*
 * Keeps at most one purchase event as Gson JSON under a single key in private preferences.
 * Building the store first moves any event found in the legacy preferences into that key and then
 * clears the legacy entry.
 */
package app.platform.storage

import android.content.Context
import android.content.SharedPreferences
import app.purchase.event.PurchaseEvent
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

internal class PurchaseEventStore(
    private val context: Context
) {
    private val gsonLazy = lazy(GsonProvider)
    private val prefsLazy = lazy { context.getSharedPreferences("platforms_tm_prefs", Context.MODE_PRIVATE) }
    val prefs: SharedPreferences by prefsLazy
    private val gson: Gson by gsonLazy

    /**
     * Must stay after the lazy fields above, because property initializers and init blocks run in
     * declaration order; placed above them, migrate would use delegates that are not set yet.
     */
    init {
        migrate()
    }

    /**
     * Gson returns null both for a missing value and for the stored text "null", so either case
     * reads back as no event.
     */
    val nonTrackedPurchaseEvent: PurchaseEvent?
        get() = gson.fromJson(prefs.getString(KEY_NON_TRACKED_PURCHASE_EVENT, null), PurchaseEvent::class.java)

    /**
     * Written by TransactionManager.saveLdTrackId; null until an id is saved.
     */
    val ldTrackId: String?
        get() = prefs.getString("ldTrackId", null)

    fun saveNonTrackedPurchaseEvent(purchaseEvent: PurchaseEvent?) {
        prefs.edit()
            .putString(KEY_NON_TRACKED_PURCHASE_EVENT, gson.toJson(purchaseEvent))
            .apply()
    }

    private fun migrate() {
        val legacy = LegacyPrefsStore()

        val oldPurchaseEvent = legacy
            .prefs
            .getString("k7", null)
            ?.let { data ->
                try {
                    // j1, j2, j3 and j5 are required: a missing one throws JSONException, which is
                    // logged and yields null, leaving the legacy key in place for the next
                    // construction to retry; a missing j4 becomes an empty string.
                    JSONObject(data).run {
                        val consumable = getBoolean("j5")
                        val productId = getString("j3")
                        val screenId = getString("j2")
                        val source = getString("j1")
                        val campaignId = optString("j4")
                        PurchaseEvent(consumable, productId, screenId, source, campaignId)
                    }
                } catch (e: JSONException) {
                    Timber.e(e)
                    null
                }
            }

        // Saves into the new store before clearing the old key; putting null removes the legacy
        // entry.
        if (oldPurchaseEvent != null) {
            saveNonTrackedPurchaseEvent(oldPurchaseEvent)

            legacy
                .prefs
                .edit()
                .putString("k7", null)
                .apply()
        }
    }

    companion object {
        private const val KEY_NON_TRACKED_PURCHASE_EVENT = "non_tracked_purchase_event"
    }
}
