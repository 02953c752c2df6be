/*
 * Action that names a sub-screen. The JSON key "screen_id" fills screen, and it keeps Action's
 * default canBeExecuted.
 */
package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.brivirel.am4.core.model.rule.Rule
import com.google.gson.annotations.SerializedName

@Keep
class SubScreenAction(
        override val id: String,
        override val type: ActionType,
        override val rule: Rule,
        @SerializedName("screen_id") val screen: String
) : Action()
