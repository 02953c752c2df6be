/*
 * A screen variant that targets CancelSurveyActivity and adds the spot name and screen id to the
 * base extras. The screen id defaults to the LTO cancel survey id unless the caller passes
 * another.
 */
package com.brivirel.fasting.tracker.platforms.sos.cancel_survey

import android.os.Bundle
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId

class CancelSurveyScreenVariant(
    private val spotName: String,
    private val screenId: String = SubsScreenId.LTO_CANCEL_SURVEY.screenId
) : CancelSurveyFamilyScreenVariant(CancelSurveyActivity::class.java) {

    override fun getExtras(): Bundle = Bundle().apply {
            // The base extras are copied first, so the two keys written next replace any
            // same-named values from super.
            putAll(super.getExtras())
            putString(EXTRAS_SPOT_NAME, spotName)
            putString(EXTRAS_SCREEN_ID, screenId)
        }

    companion object {
        const val EXTRAS_SPOT_NAME = "EXTRAS_SPOT_NAME"
        const val EXTRAS_SCREEN_ID = "EXTRAS_SCREEN_ID"
    }

}
