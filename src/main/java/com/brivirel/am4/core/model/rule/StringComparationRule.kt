/*
 * Provides shared evaluation for rules that compare one string from the event context with a fixed
 * target. Subclasses supply actualValue, target and comparation. isValid reads the actual value
 * once, logs it with the target, then decides.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import sync.builder.EventContextBuilder
import app.session.Log
import app.session.logRuleError

@Keep
abstract class StringComparationRule : Rule() {

    override fun isValid(context: EventContextBuilder): Boolean {
        val actual = actualValue(context)
        logRuleError(
            type,
            "actual: $actual, required: $target, comparation: $comparation",
            context.campaign?.id
        )
        // Matching ignores case, so "Price" equals "price". Only TRUE and FALSE are
        // supported. Any other comparation logs and throws IllegalArgumentException, which stops
        // rule processing.
        return when (comparation) {
            Comparation.TRUE -> {
                // A null actual never equals the target, so TRUE fails and FALSE passes when no
                // value is available.
                actual.equals(target, ignoreCase = true)
            }
            Comparation.FALSE -> {
                !actual.equals(target, ignoreCase = true)
            }
            else -> {
                "Unexpected comparation type: ${comparation.name} in rule ${javaClass.canonicalName}. Rules processing interrupted.".let {
                    Log.e(it)
                    throw IllegalArgumentException("Unexpected comparation type: ${comparation.name}")
                }
            }
        }
    }

    /**
     * Called once per isValid; a null return is treated as a mismatch.
     */
    abstract fun actualValue(context: EventContextBuilder): String?
    abstract val target: String
    abstract val comparation: Comparation
}
