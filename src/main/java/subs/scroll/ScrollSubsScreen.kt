/*
 * On creation, reads the spot name and title resource from the extras and resolves the title text
 * through the presenter. It stores both on the params before passing them to onVariantReady. The
 * screen uses the initial subscription theme.
 */
package subs.scroll

import android.os.Bundle
import app.core.sos.SosScreenState
import app.core.sos.SosTracker
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.dailyburn.fasting.tracker.R

class ScrollSubsScreen : SosTracker<ScrollSubsParams>() {

    override fun getScreenId() = SubsScreenId.SCROLL.screenId

    override fun onScreenCreated(configurator: ScrollSubsParams, bundle: Bundle?) {

        val params = configurator as ScrollSubsParams

        val spotName = params.extras.getString("EXTRAS_SPOT_NAME") ?: "Unknown"
        // getInt yields 0 when the key is absent, and that value goes straight to getString.
        val titleRes = params.extras.getInt("EXTRAS_TITLE_RES")
        val title = presenter.getString(titleRes)


        params.title = title

        params.spotName = spotName

        // Both fields are set before this call, so the presenter sees the finished params.
        presenter.onVariantReady(params)
    }

    override fun getThemeResId() = R.style.AppTheme_Subscription_Initial
}
