package com.brivirel.am4.core.model

import androidx.annotation.Keep
import sync.builder.EventContextBuilder
import com.brivirel.am4.core.model.rule.Rule

@Keep
abstract class Action {
    abstract val id: String
    abstract val type: ActionType
    abstract val rule: Rule

    /**
     * Whether the action can be executed in the given [context].
     */
    open fun canBeExecuted(context: EventContextBuilder): Boolean {
        // Default for actions with no precondition; subclasses override to add checks.
        return true
    }
}
