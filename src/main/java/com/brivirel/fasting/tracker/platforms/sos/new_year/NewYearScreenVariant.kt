/*
 * Builds the launch extras for NewYearSubsActivity from a spot name, a screen id that defaults to
 * the LTO_NEW_YEAR id, and an optional animation Bundle.
 */
package com.brivirel.fasting.tracker.platforms.sos.new_year

import android.os.Bundle
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.brivirel.sos.variant.ScreenVariant

class NewYearScreenVariant(
    private val spotName: String,
    private val screenId: String = SubsScreenId.LTO_NEW_YEAR.screenId,
    private val animationBundle: Bundle? = null
) : ScreenVariant(NewYearSubsActivity::class.java) {
    /**
     * Order matters: later puts win on a key clash, so the spot name and screen id replace any
     * same-named key from the animation or base extras.
     */
    override fun getExtras(): Bundle = Bundle().apply {
        animationBundle?.let { putAll(it) }
        putAll(super.getExtras())
        putString(EXTRAS_SPOT_NAME, spotName)
        putString(EXTRAS_SCREEN_ID, screenId)
    }

    companion object {
        const val EXTRAS_SPOT_NAME = "EXTRAS_SPOT_NAME"
        const val EXTRAS_SCREEN_ID = "EXTRAS_SCREEN_ID"
    }
}
