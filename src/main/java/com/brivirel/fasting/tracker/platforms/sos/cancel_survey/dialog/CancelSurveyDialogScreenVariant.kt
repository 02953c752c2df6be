/*
 * A screen variant that targets CancelSurveyDialog and adds the spot name and screen id to the
 * base extras. The screen id defaults to the dialog cancel survey id unless the caller passes
 * another.
 */
package com.brivirel.fasting.tracker.platforms.sos.cancel_survey.dialog

import android.os.Bundle
import com.brivirel.fasting.tracker.platforms.sos.cancel_survey.CancelSurveyFamilyScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId

class CancelSurveyDialogScreenVariant(
    private val spotName: String,
    private val screenId: String = SubsScreenId.DIALOG_CANCEL_SURVEY.screenId
) : CancelSurveyFamilyScreenVariant(CancelSurveyDialog::class.java) {

    override fun getExtras(): Bundle = Bundle().apply {
            // The base extras go in first, so this variant's spot name and screen id take
            // precedence over any equal keys.
            putAll(super.getExtras())
            putString(EXTRAS_SPOT_NAME, spotName)
            putString(EXTRAS_SCREEN_ID, screenId)
        }

    companion object {
        /**
         * These keys hold the same strings as CancelSurveyScreenVariant's constants, so extras
         * from either variant can be read with either set.
         */
        const val EXTRAS_SPOT_NAME = "EXTRAS_SPOT_NAME"
        const val EXTRAS_SCREEN_ID = "EXTRAS_SCREEN_ID"
    }

}
