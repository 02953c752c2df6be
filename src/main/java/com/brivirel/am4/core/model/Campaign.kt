package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Group of action groups with its importance and targeting.
 */
@Keep
class Campaign(
    val id: String,
    val importance: List<Importance>,
    val targeting: List<Targeting>,
    @SerializedName("action_groups") val actionGroups: List<ActionGroup>
)
