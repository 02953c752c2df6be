/*
 * Checks the tracker's "subscription_cancel_reason" user property against the configured reason
 * using the shared case-insensitive TRUE/FALSE comparison.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import sync.builder.EventContextBuilder

@Keep
class SubscriptionCancelReasonRule(
    override val type: RuleType,
    override val comparation: Comparation,
    val reason: String
) : StringComparationRule() {

    override val target: String
        get() = reason

    override fun actualValue(context: EventContextBuilder): String? =
        context.tracker.getUserProperty("subscription_cancel_reason")
}
