package app.sos.ltoonboarding.subs

import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.dailyburn.fasting.tracker.R

class LtoLightVariant : SubsConfigBase() {

    override val screenId: String
        get() = SubsScreenId.LTO_LIGHT.screenId

    override val themeResId: Int
        get() = R.style.Theme_MaterialComponents_Light_NoActionBar_LTO_Light

}
