/*
 * Request body carrying the current session, user properties as string pairs and already finished
 * sessions, with snake_case JSON keys.
 */
package com.brivirel.am4.core.remote.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SessionRequest(
        val session: Session,
        @SerializedName("user_properties") val userProperties: Map<String, String>,
        @SerializedName("finished_sessions") val finishedSessions: List<Session>
)
