/*
 * On creation, reads four values from the extras: spot name, title resource, description resource
 * and image resource. It resolves the two strings through the presenter, fills the params and
 * passes them to onVariantReady. The screen id can be overridden by the current variant's extras.
 */
package subs.twobuttons

import android.os.Bundle
import app.core.sos.SosScreenState
import app.core.sos.SosTracker
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.dailyburn.fasting.tracker.R

class TwoButtonsScreen : SosTracker<TwoButtonsParams>() {

    override fun getScreenId(): String {
        // The variant may be null, and then the fixed two-buttons id is returned, as it is when
        // the key is missing.
        val extras = presenter.variant?.extras
        return extras?.getString("EXTRAS_SCREEN_ID")
            ?: SubsScreenId.TWO_BUTTONS.screenId
    }

    override fun onScreenCreated(configurator: TwoButtonsParams, bundle: Bundle?) {
       val params = configurator as TwoButtonsParams
        val spotName = params.extras.getString("EXTRAS_SPOT_NAME") ?: "Unknown"
        val titleRes = params.extras.getInt("EXTRAS_TITLE_RES")
        val descriptionRes = params.extras.getInt("EXTRAS_DESCRIPTION_RES")
        // getInt yields 0 when the key is absent, so imageRes is never null after creation.
        val imageRes = params.extras.getInt("EXTRAS_IMAGE_RES")

        val title = presenter.getString(titleRes)
        val description = presenter.getString(descriptionRes)

        params.title= title
        params.description= description
        params.imageRes = imageRes
        params.spotName = spotName

        // All four fields are set before this call, so the presenter receives the filled-in
        // params.
        presenter.onVariantReady(params)
    }

    override fun getThemeResId() = R.style.AppTheme_Subscription_Initial
}
