/*
 * Matches the language code of the locale from AppInfoUtils against the required language, with
 * StringComparationRule doing the comparison and the Comparation check.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import sync.builder.EventContextBuilder
import app.util.AppInfoUtils

@Keep
class LanguageRule(
    override val type: RuleType,
    override val comparation: Comparation,
    val language: String,
) : StringComparationRule() {

    override val target: String
        get() = language

    override fun actualValue(context: EventContextBuilder): String? {
        return AppInfoUtils.locale.language
    }
}
