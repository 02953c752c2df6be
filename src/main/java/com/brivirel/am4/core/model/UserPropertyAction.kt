package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.brivirel.am4.core.model.rule.Rule

/**
 * Action carrying a user property [key] and its [value].
 */
@Keep
class UserPropertyAction(
    override val id: String,
    override val type: ActionType,
    override val rule: Rule,
    val key: String?,
    val value: String?
) : Action()
