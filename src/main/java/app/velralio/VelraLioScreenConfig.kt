/*
 * Configures a ModuleConfig builder from the given Application. It sets the deep-link URL scheme
 * from the injected DeepLinkProvider, registers one delegate class for each screen-variant class,
 * and attaches the injected SubsScreenVariantChooser. It calls init() as the last step of a single
 * chain. Construction only stores the two dependencies; nothing reaches the module until
 * initialize is called.
 */
package app.velralio

import android.app.Application
import app.deeplink.DeepLinkProvider
import app.sos.ltoonboarding.subs.LtoDarkVariant
import app.sos.ltoonboarding.subs.LtoLightVariant
import app.sos.weightloss.WeightLossSubsScreen
import app.subs.screens.cancel.LtoCancelSurveyConfig
import app.subs.screens.cancel.dialog.DialogCancelSurveyConfig
import app.subs.screens.gift.LtoChallengeGiftConfig
import app.subs.twobuttons.price.PriceSubsConfig
import app.subs.twobuttons.tryfree.TryFreeSubsConfig
import com.brivirel.fasting.tracker.platforms.sos.cancel_survey.CancelSurveyScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.cancel_survey.dialog.CancelSurveyDialogScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.challenge.ChallengeScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.lto_onboarding.DarkLtoOnboardingScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.lto_onboarding.LightLtoOnboardingScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.new_year.NewYearScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.scroll.ScrollScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.TwoButtonsScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.price.TwoButtonsPriceScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.try_free.TryFreeScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.weight_loss.WeightLossScreenVariant
import com.brivirel.sos.ModuleConfig
import subs.ltonewyear.LtoNewYearScreen
import subs.scroll.ScrollSubsScreen
import subs.twobuttons.TwoButtonsScreen

/**
 * Both dependencies are public vals, so other code can read the same provider and chooser that
 * initialize passes to the module.
 */
class VelraLioScreenConfig(
    val deepLinkProvider: DeepLinkProvider,
    val subsScreenVariantChooser: SubsScreenVariantChooser
) {

    /**
     * Sets the SOS module up: links with the app's scheme ("fastingtracker") go to the chooser, and
     * each screen variant opens with the screen config of the same name. Runs again on every
     * config update.
     */
    fun initialize(application: Application) {
        // Each call builds a fresh ModuleConfig and calls init() on it, so calling initialize
        // twice runs the whole setup twice. Eleven variant-to-class pairs are registered, each
        // mapping a tracker variant class to a screen or config class. A new variant needs its own
        // delegate line placed before screenVariantChooser and init().
        ModuleConfig(application)
            .deepLinkUrlScheme(deepLinkProvider.scheme)
            .delegate(TwoButtonsScreenVariant::class.java, TwoButtonsScreen::class.java)
            .delegate(TwoButtonsPriceScreenVariant::class.java, PriceSubsConfig::class.java)
            .delegate(TryFreeScreenVariant::class.java, TryFreeSubsConfig::class.java)
            .delegate(ScrollScreenVariant::class.java, ScrollSubsScreen::class.java)
            .delegate(NewYearScreenVariant::class.java, LtoNewYearScreen::class.java)
            .delegate(WeightLossScreenVariant::class.java, WeightLossSubsScreen::class.java)
            .delegate(ChallengeScreenVariant::class.java, LtoChallengeGiftConfig::class.java)
            .delegate(CancelSurveyScreenVariant::class.java, LtoCancelSurveyConfig::class.java)
            .delegate(CancelSurveyDialogScreenVariant::class.java, DialogCancelSurveyConfig::class.java)
            .delegate(DarkLtoOnboardingScreenVariant::class.java, LtoDarkVariant::class.java)
            .delegate(LightLtoOnboardingScreenVariant::class.java, LtoLightVariant::class.java)
            .screenVariantChooser(subsScreenVariantChooser)
            .init()
    }
}
