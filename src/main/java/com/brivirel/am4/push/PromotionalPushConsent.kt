/*
 * Promotional push consent, serialized by Gson as lowercase authorized or denied.
 */
package com.brivirel.am4.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class PromotionalPushConsent {
    @SerializedName("authorized")
    AUTHORIZED,
    @SerializedName("denied")
    DENIED
}
