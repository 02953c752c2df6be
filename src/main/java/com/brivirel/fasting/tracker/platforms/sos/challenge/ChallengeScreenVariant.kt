/*
 * Describes the challenge gift paywall as a ScreenVariant bound to ChallengeSubsActivity, packing
 * the spot name, screen id and challenge name resource into the launch Bundle, which the activity
 * reads back under the same keys.
 */
package com.brivirel.fasting.tracker.platforms.sos.challenge

import android.os.Bundle
import androidx.annotation.StringRes
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.brivirel.sos.variant.ScreenVariant

internal class ChallengeScreenVariant(
    private val spotName: String,
    private val screenId: String = SubsScreenId.LTO_CHALLENGE_GIFT.screenId,
    @StringRes private val challengeNameResId: Int = 0
) :
    ScreenVariant(ChallengeSubsActivity::class.java) {

    companion object {
        const val EXTRAS_SPOT_NAME = "EXTRAS_SPOT_NAME"
        const val EXTRAS_SCREEN_ID = "EXTRAS_SCREEN_ID"
        const val EXTRAS_CHALLENGE_NAME_RES_ID = "EXTRAS_CHALLENGE_NAME_RES_ID"
    }

    override fun getExtras(): Bundle {
        val bundle = Bundle()
        // The base extras are copied first, so any of the three keys below that the base also set
        // is overwritten here.
        bundle.putAll(super.getExtras())
        bundle.putString(EXTRAS_SPOT_NAME, spotName)
        bundle.putString(EXTRAS_SCREEN_ID, screenId)
        bundle.putInt(EXTRAS_CHALLENGE_NAME_RES_ID, challengeNameResId)
        return bundle
    }
}
