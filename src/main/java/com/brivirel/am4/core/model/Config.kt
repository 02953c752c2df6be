package com.brivirel.am4.core.model

import androidx.annotation.Keep
import sync.IdDiff
import com.google.gson.annotations.SerializedName

/**
 * Config model class with its events, black list and group variants.
 */
@Keep
class Config(
    val id: String,
    val events: List<String>,
    @SerializedName("black_list") val blackList: IdDiff?,
    val variants: List<GroupVariant>
)
