/*
 * Describes one premium spot entry for Gson, mapping snake_case JSON keys onto nullable, mutable
 * fields that name a spot, a screen and two product ids.
 */
package com.brivirel.fasting.tracker.platforms.houston

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PremiumSpotsDatum(
    @SerializedName("spot_name")
    @Expose
    var spotName: String?,
    @SerializedName("screen_id")
    @Expose
    var screenId: String?,
    @SerializedName("trial_product_id")
    @Expose
    var trialProductId: String?,
    @SerializedName("not_trial_product_id")
    @Expose
    var notTrialProductId: String?
)
