/*
 * Compares the installed app's versionName from AppInfoUtils with the required version string.
 * VersionStringComparationRule works with target and actualValue to do the comparison and apply
 * the Comparation.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import sync.builder.EventContextBuilder
import app.util.AppInfoUtils

@Keep
class AppVersionRule(
    override val type: RuleType,
    override val comparation: Comparation,
    val version: String,
) : VersionStringComparationRule() {

    override val target: String
        get() = version

    override fun actualValue(context: EventContextBuilder): String? {
        return AppInfoUtils.versionName
    }
}
