package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * When an interstitial action shows its ad: on app start or on app close.
 */
@Keep
enum class InterstitialType {
    @SerializedName("appstart") APPSTART,
    @SerializedName("appclose") APPCLOSE
}
