/*
 * Base type for every rule. Subclasses implement isValid, and callers use isCorrect, which logs
 * the rule type and campaign id and returns false when isValid throws.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import sync.builder.EventContextBuilder
import timber.log.Timber

@Keep
abstract class Rule {
    abstract val type: RuleType
    abstract fun isValid(context: EventContextBuilder): Boolean
    fun isCorrect(context: EventContextBuilder): Boolean {
        return try {
            isValid(context)
        } catch (e: Exception) {
            Timber.tag("AppMessages4G").e("   Rule: {$type}  [Error occurred - result is false. ${context.campaign?.let { "campaign: ${it.id}" } ?: ""}]")
            false
        }
    }
}
