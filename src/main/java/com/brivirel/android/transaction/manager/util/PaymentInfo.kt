/*
 * Gson-mapped payment settings: a system name, an API key and an optional list of subscription
 * ids.
 */
package com.brivirel.android.transaction.manager.util

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PaymentInfo(
    val system: String,
    @SerializedName("api_key") val apiKey: String,
    @SerializedName("subscription_ids") val subscriptionId: List<String>?
)
