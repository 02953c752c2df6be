package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName strings must match the relation values in JSON. SessionRule accepts only GLOBAL
 * and VERSION.
 */
@Keep
enum class Relation {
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
    @SerializedName("spot") SPOT
}
