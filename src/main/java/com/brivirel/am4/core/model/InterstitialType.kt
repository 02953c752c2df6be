package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * When the interstitial of an interstitial action is requested: at app start or at app close.
 */
@Keep
enum class InterstitialType {
    @SerializedName("appstart")
    APPSTART,

    @SerializedName("appclose")
    APPCLOSE
}
