package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.brivirel.am4.core.model.rule.Rule

/**
 * Action bound to a named [spot].
 */
@Keep
class SpotAction(
    override val id: String,
    override val type: ActionType,
    override val rule: Rule,
    val spot: String?
) : Action()
