/*
 * Lists the relation values that rule data can carry, each bound by Gson to a lowercase wire name
 * through @SerializedName. Among the shown rules only SessionRule reads a relation, and it accepts
 * only GLOBAL and VERSION.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class Relation {
    /**
     * SessionRule reads numberInApp for GLOBAL and numberInVersion for VERSION. Any other constant
     * there makes it throw IllegalArgumentException.
     */
    @SerializedName("global") GLOBAL,
    @SerializedName("session") SESSION,
    @SerializedName("version") VERSION,
    @SerializedName("global_trigger") GLOBAL_TRIGGER,
    @SerializedName("version_trigger") VERSION_TRIGGER,
    @SerializedName("session_trigger") SESSION_TRIGGER,
    @SerializedName("group_trigger") GROUP_TRIGGER,
    @SerializedName("campaign_trigger") CAMPAIGN_TRIGGER,
    @SerializedName("action_trigger") ACTION_TRIGGER,
    @SerializedName("group") GROUP,
    @SerializedName("spot") SPOT,
    @SerializedName("ever") EVER,
    @SerializedName("current_session") CURRENT_SESSION,
    @SerializedName("all_sessions") ALL_SESSIONS,
    @SerializedName("campaign_after_last") CAMPAIGN_AFTER_LAST,
    @SerializedName("all_sessions_campaign_after_last") ALL_SESSIONS_CAMPAIGN_AFTER_LAST,
    @SerializedName("current_session_campaign_after_last") CURRENT_SESSION_CAMPAIGN_AFTER_LAST,
    @SerializedName("after") AFTER,
    @SerializedName("on") ON,
    @SerializedName("before") BEFORE,
    @SerializedName("app_session_count") APP_SESSION_COUNT,
    @SerializedName("app_version") APP_VERSION,
    @SerializedName("group_campaign") GROUP_CAMPAIGN,
    @SerializedName("action") ACTION,
    @SerializedName("campaign") CAMPAIGN
}
