/*
 * Gson-mapped record that pairs a spot name and screen id with a trial and a non-trial product id;
 * every field stays mutable after parsing.
 */
package com.brivirel.fasting.data.preferences

import com.google.gson.annotations.SerializedName

data class PremiumSpotsData(
    @SerializedName("spot_name")
    var spotName: String,
    @SerializedName("screen_id")
    var screenId: String,
    @SerializedName("trial_product_id")
    var trialProductId: String,
    @SerializedName("not_trial_product_id")
    var notTrialProductId: String
)
