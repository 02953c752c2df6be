/*
 * Supplies the SDK version name from AppInfoUtils as the actual value, and the rule's version
 * string as the target of the version comparison.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import app.util.AppInfoUtils
import sync.builder.EventContextBuilder

@Keep
class SdkVersionRule(
    override val type: RuleType,
    override val comparation: Comparation,
    val version: String
) : VersionStringComparationRule() {
    override fun actualValue(context: EventContextBuilder): String {
        return AppInfoUtils.sdkVersionName
    }

    override val target: String
        get() = version
}
