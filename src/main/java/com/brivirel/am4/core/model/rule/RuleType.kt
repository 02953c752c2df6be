/*
 * Enumerates the rule kinds, each tied by @SerializedName to the "type" string that
 * RuleDeserializer reads and maps to a Rule subclass.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class RuleType {
    @SerializedName("any") ANY,
    /**
     * NO is the only type RuleDeserializer builds without reading the JSON, and it is also used
     * for unrecognized type strings.
     */
    @SerializedName("no") NO,
    @SerializedName("country") COUNTRY,
    @SerializedName("date") DATE,
    @SerializedName("expression") EXPRESSION,
    @SerializedName("language") LANGUAGE,
    @SerializedName("marker") MARKER,
    @SerializedName("network") NETWORK,
    @SerializedName("open_url") OPEN_URL,
    @SerializedName("spot") SPOT,
    @SerializedName("subscription_cancel_reason") SUBSCRIPTION_CANCEL_REASON,
    @SerializedName("app_version") APP_VERSION,
    @SerializedName("os_version") OS_VERSION,
    @SerializedName("sdk_version") SDK_VERSION,
    @SerializedName("user_property") USER_PROPERTY,
    @SerializedName("user_status") USER_STATUS,
    @SerializedName("session") SESSION,
    @SerializedName("trigger") TRIGGER,
    @SerializedName("timeout") TIMEOUT,
    @SerializedName("event_params") EVENT_PARAMS
}
