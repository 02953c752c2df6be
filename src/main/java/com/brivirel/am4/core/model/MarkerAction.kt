package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.brivirel.am4.core.model.rule.Rule

/**
 * Action carrying a [marker] value.
 */
@Keep
class MarkerAction(
    override val id: String,
    override val type: ActionType,
    override val rule: Rule,
    val marker: String?
) : Action()
