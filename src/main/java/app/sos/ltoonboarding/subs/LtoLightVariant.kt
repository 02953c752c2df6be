/*
 * Configures the subscription screen for the light offer variant, with its id from
 * SubsScreenId.LTO_LIGHT and its light theme style.
 */
package app.sos.ltoonboarding.subs

import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.dailyburn.fasting.tracker.R

class LtoLightVariant : SubsConfigBase() {

    override fun getScreenId(): String = SubsScreenId.LTO_LIGHT.screenId

    override fun getThemeResId(): Int =
        R.style.Theme_MaterialComponents_Light_NoActionBar_LTO_Light

}
