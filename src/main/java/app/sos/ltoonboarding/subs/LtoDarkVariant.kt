/*
 * Configures the subscription screen for the dark offer variant, with its id from
 * SubsScreenId.LTO_DARK and its dark theme style.
 */
package app.sos.ltoonboarding.subs

import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.dailyburn.fasting.tracker.R

class LtoDarkVariant : SubsConfigBase() {

    override fun getScreenId(): String = SubsScreenId.LTO_DARK.screenId

    override fun getThemeResId(): Int =
        R.style.Theme_MaterialComponents_NoActionBar_LTO_Dark

}
