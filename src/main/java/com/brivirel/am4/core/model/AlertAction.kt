package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.brivirel.am4.core.model.rule.Rule
import com.google.gson.annotations.SerializedName

/**
 * Alert (modal dialog) action.
 *
 * @param title A list of titles.
 * @param message A list of messages.
 * @param buttons A list of buttons.
 */
@Keep
class AlertAction(
    override val id: String,
    override val type: ActionType,
    override val rule: Rule,
    @SerializedName("preferred_style") val preferredStyle: PreferredStyle,
    val title: List<Value>,
    val message: List<Value>,
    val buttons: List<Button>
) : Action() {

    /**
     * Preferred style of the alert.
     */
    enum class PreferredStyle {
        /**
         * JSON must hold these SerializedName strings, not the constant names; Gson maps any other
         * string to null.
         */
        @SerializedName("alert")
        ALERT,

        @SerializedName("action_sheet")
        ACTION_SHEET
    }
}
