package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * How an expression joins its child rules: all, any or none of them must pass.
 */
@Keep
enum class Condition {
    @SerializedName("and") AND,
    @SerializedName("or") OR,
    @SerializedName("not") NOT
}
