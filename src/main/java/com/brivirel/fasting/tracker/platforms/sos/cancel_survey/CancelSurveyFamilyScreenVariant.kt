/*
 * Open base for cancel survey variants that passes the given SosActivity subclass to ScreenVariant
 * unchanged and adds nothing of its own.
 */
package com.brivirel.fasting.tracker.platforms.sos.cancel_survey

import app.core.sos.SosScreenState
import app.sos.subscription.SosActivity
import com.brivirel.sos.variant.ScreenVariant

open class CancelSurveyFamilyScreenVariant(
    variantActivityClass: Class<out SosActivity<out SosScreenState>>
) : ScreenVariant(variantActivityClass) {

}
