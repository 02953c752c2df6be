/*
 * Sealed base for variants that launch LtoOnboardingSubsActivity. The subclasses supply a fixed
 * theme id, and callers supply the spot name.
 */
package com.brivirel.fasting.tracker.platforms.sos.lto_onboarding

import android.os.Bundle
import com.brivirel.sos.variant.ScreenVariant

sealed class LtoOnboardingScreenVariant
protected constructor(
    private val spotName: String,
    private val subsScreenId: String
) : ScreenVariant(LtoOnboardingSubsActivity::class.java) {

    // The base extras are copied first, so the spot name and theme written afterwards replace any
    // base entries that use the same keys.
    override fun getExtras(): Bundle {
        return Bundle().apply {
            putAll(super.getExtras())
            putString(EXTRAS_SPOT_NAME, spotName)
            putString(LTO_ONBOARDING_THEME, subsScreenId)
        }
    }

    companion object {
        const val EXTRAS_SPOT_NAME: String = "EXTRAS_SPOT_NAME"
        const val LTO_ONBOARDING_THEME: String = "LTO_ONBOARDING_THEME"
    }
}
