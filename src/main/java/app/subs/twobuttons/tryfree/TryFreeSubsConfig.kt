/*
 * Tracker for the try-free subscription screen. It sets the theme and picks one of two screen ids
 * from an extra. On screen creation it copies the title, description, image and spot name from the
 * configurator's extras into its fields, then passes the configurator to the presenter.
 */
package app.subs.twobuttons.tryfree

import android.os.Bundle
import androidx.annotation.StyleRes
import app.core.sos.SosScreenState
import app.core.sos.SosTracker
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.dailyburn.fasting.tracker.R

/**
 * Provides dynamic resources configuration for calling spot.
 */
class TryFreeSubsConfig : SosTracker<TryFreeSubsConfigurator>() {

    override fun getThemeResId(): Int =
        R.style.AppTheme_Subscription_Initial

    override fun getScreenId(): String {
            val variant = presenter.variant as TryFreeSubsConfigurator?
            val extraScreenId = variant?.extras?.get("EXTRAS_SCREEN_ID")

            // Only the exact value "Try Free Breakfast" selects TRY_FREE_BREAKFAST. A missing
            // variant, a missing extra or any other value, including a non-String one read through
            // the untyped get, gives TRY_FREE_FISH.
            return when (extraScreenId) {
                "Try Free Breakfast" -> SubsScreenId.TRY_FREE_BREAKFAST.screenId
                else -> SubsScreenId.TRY_FREE_FISH.screenId
            }
        }

    override fun onScreenCreated(configurator: TryFreeSubsConfigurator, extras: Bundle?) {
        val variant = (configurator as TryFreeSubsConfigurator)
        val ex = variant.extras
        val spotName = ex.getString("EXTRAS_SPOT_NAME") ?: "Unknown"

        // Missing resource keys read as 0 from getInt and are passed to presenter.getString
        // unchanged.
        val titleRes = ex.getInt("EXTRAS_TITLE_RES")
        val descriptionRes = ex.getInt("EXTRAS_DESCRIPTION_RES")
        val imageId = ex.getInt("EXTRAS_IMAGE_RES")

        val title = presenter.getString(titleRes)
        val description = presenter.getString(descriptionRes)

        variant.title = title
        variant.description = description
        variant.imageRes = imageId
        variant.spotName = spotName

        // Called after all fields are set, so the presenter never sees the empty defaults.
        presenter.onVariantReady(variant)
    }
}
