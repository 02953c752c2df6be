/*
 * A rule that always fails: isValid logs the rule type with the campaign id, if there is one, and
 * returns false.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import app.session.logRuleError
import sync.builder.EventContextBuilder

@Keep
class NoRule(override val type: RuleType) : Rule() {

    override fun isValid(context: EventContextBuilder): Boolean {
        logRuleError(type, "actual: $type, always invalid", context.campaign?.id)
        return false
    }
}
