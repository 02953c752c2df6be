/*
 * Compares the tracker's user property stored under adjust_network with the required network. That
 * property may be absent, and StringComparationRule does the comparison.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import sync.builder.EventContextBuilder

@Keep
class NetworkRule(
    override val type: RuleType,
    override val comparation: Comparation,
    val network: String,
) : StringComparationRule() {

    override val target: String
        get() = network

    override fun actualValue(context: EventContextBuilder): String? {
        return context.tracker.getUserProperty("adjust_network")
    }
}
