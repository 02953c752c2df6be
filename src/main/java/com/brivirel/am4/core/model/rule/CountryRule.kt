/*
 * Matches the country code of the locale reported by AppInfoUtils against the required country,
 * with StringComparationRule doing the comparison and the Comparation check.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import sync.builder.EventContextBuilder
import app.util.AppInfoUtils

@Keep
class CountryRule(
    override val type: RuleType,
    override val comparation: Comparation,
    val country: String,
) : StringComparationRule() {

    override val target: String
        get() = country

    override fun actualValue(context: EventContextBuilder): String? {
        return AppInfoUtils.locale.country
    }
}
