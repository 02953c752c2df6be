/*
 * Combines child rules with AND, OR or NOT and logs the start and the result of the evaluation.
 * Each child is checked through isCorrect rather than isValid.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import app.session.logRuleError
import sync.builder.EventContextBuilder

@Keep
class ExpressionRule(override val type: RuleType, val condition: Condition, val rules: List<Rule>) : Rule() {

    override fun isValid(context: EventContextBuilder): Boolean {
        logRuleError(type, "Expression started: actual: $type, condition: $condition", context.campaign?.id)
        val valid =
            when (condition) {
                Condition.AND -> rules.all { it.isCorrect(context) }
                Condition.OR -> rules.any { it.isCorrect(context) }
                // NOT passes only if no child passes, so over several rules it acts as NOR. An
                // empty rules list gives true for AND and NOT and false for OR.
                Condition.NOT -> rules.none { it.isCorrect(context) }
            }
        logRuleError(
            type,
            "Expression finished. Actual: $type, condition: $condition, result:$valid",
            context.campaign?.id,
        )
        return valid
    }
}
