/*
 * Describes the price variant of the two-button subscription screen as a ScreenVariant tied to
 * TwoButtonsPriceSubsActivity, with screenId defaulting to SubsScreenId.TWO_BUTTONS_PRICE. Its
 * extras use the same key strings as TwoButtonsScreenVariant.
 */
package com.brivirel.fasting.tracker.platforms.sos.two_buttons.price

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.brivirel.sos.variant.ScreenVariant

class TwoButtonsPriceScreenVariant(
    private val spotName: String,
    @StringRes private val firstScreenTitle: Int,
    @DrawableRes private val secondScreenTitle: Int,
    @StringRes private val firstScreenButton: Int,
    private val screenId: String = SubsScreenId.TWO_BUTTONS_PRICE.screenId,
) : ScreenVariant(TwoButtonsPriceSubsActivity::class.java) {

    companion object {
        const val EXTRAS_SPOT_NAME = "EXTRAS_SPOT_NAME"
        const val EXTRAS_IMAGE_RES = "EXTRAS_IMAGE_RES"
        const val EXTRAS_TITLE_RES = "EXTRAS_TITLE_RES"
        const val EXTRAS_DESCRIPTION_RES = "EXTRAS_DESCRIPTION_RES"
        const val EXTRAS_SCREEN_ID = "EXTRAS_SCREEN_ID"
    }

    /**
     * The base class's extras go in first and are overwritten by any equal key below; the drawable
     * from secondScreenTitle is stored as EXTRAS_IMAGE_RES and firstScreenButton as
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
