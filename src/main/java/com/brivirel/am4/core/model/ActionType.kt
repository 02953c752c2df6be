/*
 * Lists the kinds of Action. Each @SerializedName maps the lowercase JSON "type" string to a
 * constant, and ActionDeserializer switches on that constant to choose the class to build.
 */
package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ActionType {
    @SerializedName("action_variant")
    ACTION_VARIANT,

    @SerializedName("alert")
    ALERT,

    @SerializedName("interstitial")
    INTERSTITIAL,

    @SerializedName("rate_review")
    RATE_REVIEW,

    @SerializedName("open_url")
    OPEN_URL,

    @SerializedName("group_variant")
    GROUP_VARIANT,

    @SerializedName("log_event")
    LOG_EVENT,

    @SerializedName("marker")
    MARKER,

    @SerializedName("spot")
    SPOT,

    @SerializedName("targeting_variant")
    TARGETING_VARIANT,

    @SerializedName("user_property")
    USER_PROPERTY,

    @SerializedName("sub_screen")
    SUB_SCREEN,

    /**
     * Maps to EmptyAction.create(), which also covers an unmatched type.
     */
    @SerializedName("empty")
    EMPTY
}
