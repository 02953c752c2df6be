/*
 * Describes the weight-loss subscription screen for WeightLossSubsActivity. It passes the spot
 * name and screen ID to that activity as extras.
 */
package com.brivirel.fasting.tracker.platforms.sos.weight_loss

import android.os.Bundle
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.brivirel.sos.variant.ScreenVariant

internal class WeightLossScreenVariant(
    private val spotName: String,
    private val screenId: String = SubsScreenId.WEIGHT_LOSS.screenId,
) : ScreenVariant(
    WeightLossSubsActivity::class.java,
) {

    /**
     * The parent's extras are copied first, so these two keys override any entries with the same
     * names.
     */
    override fun getExtras(): Bundle = Bundle().apply {
            putAll(super.getExtras())
            putString(EXTRAS_SPOT_NAME, spotName)
            putString(EXTRAS_SCREEN_ID, screenId)
        }

    companion object {

        const val EXTRAS_SCREEN_ID = "EXTRAS_SCREEN_ID"

        const val EXTRAS_SPOT_NAME = "EXTRAS_SPOT_NAME"
    }
}
