package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.brivirel.am4.core.model.rule.Rule

/**
 * Action which should create and log an event.
 */
@Keep
class LogEventAction(
    override val id: String,
    override val type: ActionType,
    override val rule: Rule,
    val name: String,
    val parameters: String?
) : Action()
