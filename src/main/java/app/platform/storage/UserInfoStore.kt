/*
 * Reads the user id, custom JSON and user info JSON from preferences that open on first use, with
 * each getter reading the value currently stored. userInfo decodes the JSON as PaymentInfo and
 * maps it to PlatformInfo.
 */
package app.platform.storage

import android.content.SharedPreferences
import com.brivirel.android.transaction.manager.util.PaymentInfo
import com.google.gson.Gson

internal class UserInfoStore {
    private val prefsLazy = lazy(UserInfoPrefsProvider)
    val prefs: SharedPreferences by prefsLazy

    val userId: String?
        get() = prefs.getString(USER_ID, null)

    val customJson: String?
        get() = prefs.getString(CUSTOM_JSON, null)

    val userInfoJson: String?
    get() = prefs.getString(USER_INFO, null)

    val userInfo: PlatformInfo?
        get() {
            if (userInfoJson == null) return null

            // Returns null on a missing key or on any exception during decoding or mapping; a null
            // subscriptionId list becomes an empty list.
            return try {
                Gson().fromJson(userInfoJson!!, PaymentInfo::class.java)
                    .let {
                        PlatformInfo(it.system, it.apiKey, it.subscriptionId ?: listOf())
                    }
            } catch (e: Exception) {
                null
            }
        }

    companion object {
        private const val USER_INFO = "user_info"
        private const val USER_ID = "user_id"
        private const val CUSTOM_JSON = "custom_json"
    }
}
