/*
 * Request body pairing a session context with the events sent under it.
 */
package com.brivirel.am4.core.remote.request

import androidx.annotation.Keep

@Keep
class EventsRequest(
        val session: EventsSessionContext,
        val events: List<Event>
)
