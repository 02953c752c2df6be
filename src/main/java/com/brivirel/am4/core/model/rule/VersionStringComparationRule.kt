/*
 * Base for rules that compare a version string taken from the context with a fixed target version.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import app.session.logRuleError
import sync.builder.EventContextBuilder
import app.util.VersionParser

@Keep
abstract class VersionStringComparationRule : ComparationRule() {

    abstract val target: String

    abstract fun actualValue(context: EventContextBuilder): String?

    override fun compare(context: EventContextBuilder): Int {
        // A missing version becomes an empty string and is still parsed. The result is the
        // difference of the two parsed versions, and the values are logged on every call.
        val actual = actualValue(context) ?: ""
        val actualVersion = VersionParser.parseVersion(actual)
        val targetVersion = VersionParser.parseVersion(target)

        logRuleError(
            type,
            "actual: $actual, required: $target, comparation: $comparation",
            context.campaign?.id
        )
        return actualVersion - targetVersion
    }
}
