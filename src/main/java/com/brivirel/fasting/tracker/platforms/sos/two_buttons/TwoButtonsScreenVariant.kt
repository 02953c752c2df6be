/*
 * Describes the two-button subscription screen as a ScreenVariant tied to TwoButtonsSubsActivity,
 * and turns its constructor values into a launch Bundle keyed by the companion's constants.
 * screenId falls back to SubsScreenId.TWO_BUTTONS when not given.
 */
package com.brivirel.fasting.tracker.platforms.sos.two_buttons

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.brivirel.sos.variant.ScreenVariant

class TwoButtonsScreenVariant(
    private val spotName: String,
    @StringRes private val firstScreenTitle: Int,
    @DrawableRes private val secondScreenTitle: Int,
    @StringRes private val firstScreenButton: Int,
    private val screenId: String = SubsScreenId.TWO_BUTTONS.screenId,
) : ScreenVariant(TwoButtonsSubsActivity::class.java) {

    companion object {
        const val EXTRAS_SPOT_NAME = "EXTRAS_SPOT_NAME"
        const val EXTRAS_IMAGE_RES = "EXTRAS_IMAGE_RES"
        const val EXTRAS_TITLE_RES = "EXTRAS_TITLE_RES"
        const val EXTRAS_DESCRIPTION_RES = "EXTRAS_DESCRIPTION_RES"
        const val EXTRAS_SCREEN_ID = "EXTRAS_SCREEN_ID"
    }

    /**
     * Base extras are copied first, so any of them sharing a key below is overwritten; the
     * drawable in secondScreenTitle is stored under EXTRAS_IMAGE_RES and firstScreenButton under
     * EXTRAS_DESCRIPTION_RES.
     */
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
}
