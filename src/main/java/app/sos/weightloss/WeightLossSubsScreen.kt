/*
 * Subscription screen that takes its id from the variant extras, falling back to the weight-loss
 * id, and hands its configurator to the presenter once it is created.
 */
package app.sos.weightloss

import android.os.Bundle
import app.core.sos.SosTracker
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.dailyburn.fasting.tracker.R

class WeightLossSubsScreen : SosTracker<WeightLossConfigurator>() {

    override fun getScreenId(): String = presenter.variant
            ?.extras
            ?.getString("EXTRAS_SCREEN_ID")
            ?: SubsScreenId.WEIGHT_LOSS.screenId


    override fun onScreenCreated(configurator: WeightLossConfigurator, bundle: Bundle?) {
        // The spot name is stored before onVariantReady receives the configurator; a missing extra
        // becomes "Unknown".
        configurator.spotName = configurator.extras.getString("EXTRAS_SPOT_NAME") ?: "Unknown"
        presenter.onVariantReady(configurator)
    }

    override fun getThemeResId(): Int =
        R.style.AppTheme_Subscription_Initial

}
