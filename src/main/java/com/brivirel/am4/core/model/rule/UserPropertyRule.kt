/*
 * Compares the tracker's user property stored under key with the fixed value, using the string
 * comparison in StringComparationRule. A missing property reaches that comparison as null.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import sync.builder.EventContextBuilder

@Keep
class UserPropertyRule(
    override val type: RuleType,
    override val comparation: Comparation,
    val relation: Relation,
    val key: String,
    val value: String
) : StringComparationRule() {

    override val target: String
        get() = value

    override fun actualValue(context: EventContextBuilder): String? {
        return context.tracker.getUserProperty(key)
    }
}
