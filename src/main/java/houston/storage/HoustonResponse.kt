/*
 * Pairs a track id with its config JSON and builds that pair from server replies, doing the JSON
 * work on the default dispatcher. parseConfig reads both values from the reply, while
 * parseGeneralConfig takes the id from the caller.
 */
package houston.storage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class HoustonResponse(
    val ldTrackId: String,
    val originConfig: JSONObject
) {
    suspend fun getConfigAsString(): String {
        return withContext(Dispatchers.Default) { originConfig.toString() }
    }

    companion object {
        suspend fun parse(ldTrackId: String, json: String): HoustonResponse =
            withContext(Dispatchers.Default) { HoustonResponse(ldTrackId, JSONObject(json)) }

        suspend fun parseConfig(json: String): HoustonResponse =
            withContext(Dispatchers.Default) {
                val jsonObject = JSONObject(json)
                // getString and getJSONObject throw JSONException when a key is missing or has the
                // wrong type, so a malformed reply fails the call.
                val ldTrackId = jsonObject.getString("trackId")
                val config = jsonObject.getJSONObject("config")
                HoustonResponse(ldTrackId, config)
            }

        suspend fun parseGeneralConfig(json: String, ldTrackId: String): HoustonResponse =
            withContext(Dispatchers.Default) {
                val jsonObject = JSONObject(json)
                // Falls back to the DEFAULT section when the track id has no entry
                val config = jsonObject.optJSONObject(ldTrackId) ?: jsonObject.getJSONObject("DEFAULT")
                HoustonResponse(ldTrackId, config)
            }
    }
}
