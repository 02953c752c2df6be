package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.brivirel.am4.core.model.rule.Rule

/**
 * Set of [ActionVariant]s
 */
@Keep
class ActionGroup(
    val id: String,
    val rule: Rule,
    val variants: List<ActionVariant>
)
