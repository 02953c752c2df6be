/*
 * A rule that always passes: isValid logs the rule type with the campaign id, if there is one, and
 * returns true.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import app.session.logRuleError
import sync.builder.EventContextBuilder

@Keep
class AnyRule(override val type: RuleType) : Rule() {

    override fun isValid(context: EventContextBuilder): Boolean {
        logRuleError(type, "actual: $type, always valid", context.campaign?.id)
        return true
    }
}
