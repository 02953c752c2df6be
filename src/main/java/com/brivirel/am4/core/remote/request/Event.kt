/*
 * Gson request model for one tracked event; eventType serializes as event_type, and @Keep keeps
 * the class and its names through code shrinking.
 */
package com.brivirel.am4.core.remote.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Event(
        val date: String,
        val id: String,
        val data: Map<String, String>,
        @SerializedName("event_type") val eventType: String
)
