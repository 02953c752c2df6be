/*
 * Identifies, by id alone, the session an events request belongs to.
 */
package com.brivirel.am4.core.remote.request

import androidx.annotation.Keep

@Keep
class EventsSessionContext(val id: String)
