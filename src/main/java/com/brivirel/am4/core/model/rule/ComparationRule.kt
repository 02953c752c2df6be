/*
 * Base for rules that reduce to a signed comparison. Each subclass supplies compare, which returns
 * a negative, zero or positive Int, and isValid maps only the sign of that number onto the rule's
 * Comparation.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import sync.builder.EventContextBuilder

@Keep
abstract class ComparationRule : Rule() {

    abstract val comparation: Comparation

    abstract fun compare(context: EventContextBuilder): Int

    override fun isValid(context: EventContextBuilder): Boolean {
        val compare = compare(context)
        return when (comparation) {
            // TRUE means equal and FALSE means not equal. Because only the sign counts, compare
            // returning 5 passes GREATER exactly as 1 would.
            Comparation.TRUE -> compare == 0
            Comparation.FALSE -> compare != 0
            Comparation.GREATER -> compare > 0
            Comparation.GREATER_OR_EQUAL -> compare >= 0
            Comparation.LOWER -> compare < 0
            Comparation.LOWER_OR_EQUAL -> compare <= 0
        }
    }
}
