package app.sos.ltoonboarding.subs

import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.dailyburn.fasting.tracker.R

class LtoDarkVariant : SubsConfigBase() {

    override val screenId: String
        get() = SubsScreenId.LTO_DARK.screenId

    override val themeResId: Int
        get() = R.style.Theme_MaterialComponents_NoActionBar_LTO_Dark

}
