/*
 * Tracker for the two-button price subscription screen. It sets the theme and reads the screen id
 * from the configurator's extras. On screen creation it copies the title, description, image and
 * spot name from those extras into the configurator, then hands the configurator to the presenter.
 */
package app.subs.twobuttons.price

import android.os.Bundle
import androidx.annotation.StyleRes
import app.core.sos.SosScreenState
import app.core.sos.SosTracker
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.dailyburn.fasting.tracker.R

/**
 * Provides dynamic resources configuration for calling spot.
 */
class PriceSubsConfig : SosTracker<PriceSubsConfigurator>() {

    override fun getThemeResId(): Int =
        R.style.AppTheme_Subscription_Initial

    /**
     * Falls back to TWO_BUTTONS_PRICE when no variant is set yet or the extra is absent.
     */
    override fun getScreenId(): String = (presenter.variant as PriceSubsConfigurator?)
            ?.extras
            ?.getString("EXTRAS_SCREEN_ID")
            ?: SubsScreenId.TWO_BUTTONS_PRICE.screenId

    override fun onScreenCreated(configurator: PriceSubsConfigurator, extras: Bundle?) {
        val variant = (configurator as PriceSubsConfigurator)
        val ex = variant.extras
        val spotName = ex.getString("EXTRAS_SPOT_NAME") ?: "Unknown"

        // Bundle.getInt yields 0 for a missing key, so absent resource ids reach
        // presenter.getString as 0.
        val titleRes = ex.getInt("EXTRAS_TITLE_RES")
        val descriptionRes = ex.getInt("EXTRAS_DESCRIPTION_RES")
        val imageId = ex.getInt("EXTRAS_IMAGE_RES")

        val title = presenter.getString(titleRes)
        val description = presenter.getString(descriptionRes)

        variant.title = title
        variant.description = description
        variant.imageRes = imageId
        variant.spotName = spotName

        // Runs last, so the presenter receives a configurator whose fields are already filled.
        presenter.onVariantReady(variant)
    }
}
