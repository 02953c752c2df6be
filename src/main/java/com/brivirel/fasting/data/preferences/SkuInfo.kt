/*
 * Gson-mapped product details for one product id: whether the free trial was used, the trial
 * price, and trial and subscription periods that may be absent from the JSON, so they are
 * nullable.
 */
package com.brivirel.fasting.data.preferences

import com.google.gson.annotations.SerializedName

data class SkuInfo(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("free_trial_used")
    val freeTrialUsed: Boolean,
    @SerializedName("trial_product_price")
    val trialProductPrice: String,
    @SerializedName("free_trial_period")
    val freeTrialPeriod: Int?,
    @SerializedName("free_trial_period_raw")
    val freeTrialPeriodRaw: String?,
    @SerializedName("subscription_period")
    val subscriptionPeriod: Int?
)
