package com.brivirel.am4.core.model

import androidx.annotation.Keep
import app.session.SessionManager
import sync.builder.EventContextBuilder
import com.brivirel.am4.core.model.rule.Rule
import com.google.gson.annotations.SerializedName

@Keep
class InterstitialAction(
    override val id: String,
    override val type: ActionType,
    override val rule: Rule,
    @SerializedName("interstitial_type") val interstitialType: InterstitialType
) : Action() {
    /**
     * The interstitial can be executed only while the SDK is enabled and settings are available.
     */
    override fun canBeExecuted(context: EventContextBuilder): Boolean {
        // Ignores the context; the result depends only on SessionManager state, so it can change
        // between calls.
        return SessionManager.sdkEnabled && SessionManager.flowListener != null
    }
}
