/*
 * Gson maps these from the serialized strings; @Keep stops shrinking from renaming the constants.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class OpenComparation {
    @SerializedName("can_be_opened") CAN_BE_OPENED,
    @SerializedName("cannot_be_opened") CANNOT_BE_OPENED
}
