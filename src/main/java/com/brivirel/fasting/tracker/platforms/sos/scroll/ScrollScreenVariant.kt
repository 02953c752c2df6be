/*
 * Builds the launch extras for ScrollSubsActivity: the base extras, then the spot name and a title
 * string resource id, with later puts winning on a key clash.
 */
package com.brivirel.fasting.tracker.platforms.sos.scroll

import android.os.Bundle
import androidx.annotation.StringRes
import com.brivirel.sos.variant.ScreenVariant

class ScrollScreenVariant(
    private val spotName: String,
    @StringRes private val mainTitle: Int
) : ScreenVariant(ScrollSubsActivity::class.java) {
    override fun getExtras() = Bundle().apply {
        putAll(super.getExtras())
        putString(EXTRAS_SPOT_NAME, spotName)
        putInt(EXTRAS_TITLE_RES, mainTitle)
    }

    companion object {
        const val EXTRAS_SPOT_NAME = "EXTRAS_SPOT_NAME"
        const val EXTRAS_TITLE_RES = "EXTRAS_TITLE_RES"
    }
}
