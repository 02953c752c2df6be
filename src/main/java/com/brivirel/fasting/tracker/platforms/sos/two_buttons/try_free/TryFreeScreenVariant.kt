/*
 * Packs the settings of a two-button try-free subscription screen into the launch extras for
 * TryFreeSubsActivity. The base class's extras are copied first, so the five values written after
 * them replace any same-named keys. The companion constants are the key names under which those
 * values are stored.
 */
package com.brivirel.fasting.tracker.platforms.sos.two_buttons.try_free

import android.os.Bundle

import com.brivirel.sos.variant.ScreenVariant

class TryFreeScreenVariant(
    private val spotName: String,
    private val firstScreenTitle: Int,
    private val secondScreenTitle: Int,
    private val firstScreenButton: Int,
    private val screenId: String
) : ScreenVariant(TryFreeSubsActivity::class.java) {
    override fun getExtras(): Bundle {
        return Bundle().apply {
            putAll(super.getExtras())
            putString(EXTRAS_SPOT_NAME, spotName)
            putInt(EXTRAS_TITLE_RES, firstScreenTitle)
            putInt(EXTRAS_IMAGE_RES, secondScreenTitle)
            putInt(EXTRAS_DESCRIPTION_RES, firstScreenButton)
            putString(EXTRAS_SCREEN_ID, screenId)
        }
    }

    companion object {
        const val EXTRAS_SPOT_NAME = "EXTRAS_SPOT_NAME"
        const val EXTRAS_TITLE_RES = "EXTRAS_TITLE_RES"
        const val EXTRAS_IMAGE_RES = "EXTRAS_IMAGE_RES"
        const val EXTRAS_DESCRIPTION_RES = "EXTRAS_DESCRIPTION_RES"
        const val EXTRAS_SCREEN_ID = "EXTRAS_SCREEN_ID"
    }
}
