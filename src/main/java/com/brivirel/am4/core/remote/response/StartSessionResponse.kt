package com.brivirel.am4.core.remote.response

import androidx.annotation.Keep

/**
 * Reply of the session start call: the user properties the server holds and the app has not
 * stored (null when there are none).
 */
@Keep
class StartSessionResponse(
    val properties: Map<String, Any>?
)
