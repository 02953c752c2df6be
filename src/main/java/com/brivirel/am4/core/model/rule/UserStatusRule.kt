/*
 * Compares the tracker's user property am_client_subscription_status with the user_status given in
 * the rule data, through StringComparationRule. A missing property is passed on as null.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import sync.builder.EventContextBuilder
import com.google.gson.annotations.SerializedName

@Keep
class UserStatusRule(
    override val type: RuleType,
    override val comparation: Comparation,
    @SerializedName("user_status") val userStatus: String
) : StringComparationRule() {

    override fun actualValue(context: EventContextBuilder): String? {
        return context.tracker.getUserProperty("am_client_subscription_status")
    }

    override val target: String
        get() = userStatus
}
