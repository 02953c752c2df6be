package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * How a rule's actual value compares with its target: TRUE is equal, FALSE not equal.
 */
@Keep
enum class Comparation {
    @SerializedName("true") TRUE,
    @SerializedName("false") FALSE,
    @SerializedName("greater") GREATER,
    @SerializedName("greater_or_equal") GREATER_OR_EQUAL,
    @SerializedName("lower") LOWER,
    @SerializedName("lower_or_equal") LOWER_OR_EQUAL
}
