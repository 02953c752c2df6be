package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Button models for the alert action.
 *
 * @param title      A list of titles.
 * @param style      Style for the alert button.
 */
@Keep
class Button(
    val title: List<Value>,
    val style: Style,
    val actions: List<Action>
) {
    /**
     * Style of the alert's button.
     */
    enum class Style {
        /**
         * Matched by the lowercase SerializedName strings; Gson maps any other string to null.
         */
        @SerializedName("default")
        DEFAULT,

        @SerializedName("cancel")
        CANCEL,

        @SerializedName("destructive")
        DESTRUCTIVE
    }
}
