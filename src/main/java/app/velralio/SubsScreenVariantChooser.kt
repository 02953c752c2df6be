/*
 * Picks which subscription screen variant to show, either from an incoming deep link or from a
 * named spot in the app. It returns nothing when the user is premium or the same activity is
 * already open. choose drives the flow: it tries chooseFromDeepLink first and falls back to
 * chooseFromSpot. Each per-spot builder first asks getLtoVariant for a limited-time-offer screen;
 * otherwise it looks up the spot's configured screenId with findSpotConfig and maps it to a
 * layout. All state lives in the PreferenceStore and is read fresh with first() on every call, so
 * nothing is cached between calls. Unknown spot names yield null, while a missing spot config or
 * an unknown screenId throws IllegalStateException out of choose.
 */
package app.velralio

import android.net.Uri
import androidx.annotation.StringRes
import app.data.preferences.LtoSettings
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceStore
import app.deeplink.DeepLinkProvider
import app.session.tracker2.SessionTracker
import app.core.sos.ScreenVariantChooser
import app.core.sos.SosModule
import com.brivirel.fasting.data.preferences.PremiumSpotsData
import com.brivirel.fasting.tracker.platforms.sos.cancel_survey.CancelSurveyFamilyScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.cancel_survey.CancelSurveyScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.cancel_survey.dialog.CancelSurveyDialogScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.challenge.ChallengeScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.brivirel.fasting.tracker.platforms.sos.lto_onboarding.DarkLtoOnboardingScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.lto_onboarding.LightLtoOnboardingScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.lto_onboarding.LtoOnboardingScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.new_year.NewYearScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.scroll.ScrollScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.TwoButtonsScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.price.TwoButtonsPriceScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.try_free.TryFreeScreenVariant
import com.brivirel.fasting.tracker.platforms.sos.weight_loss.WeightLossScreenVariant
import com.brivirel.sos.variant.ScreenVariant
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.Preferences

/**
 * Implements ScreenVariantChooser over two collaborators. deepLinkProvider only supplies the
 * query-parameter names read from deep links. dataStore supplies both the preference keys and
 * every value the choice depends on: the premium flag, the spot config, the LTO settings, flags
 * and timestamps, and the cancel-survey and first-start values.
 */
class SubsScreenVariantChooser(
    private val deepLinkProvider: DeepLinkProvider,
    private val dataStore: PreferenceStore
): ScreenVariantChooser {
    /**
     * Blocks the calling thread with runBlocking until all DataStore reads finish, because the
     * interface method is not suspending. A deep-link match wins over the spot; the spot is
     * consulted only when the deep link yields null. The result is null when nothing matched, when
     * the chosen variant's activity class is among the tracked activities, or when
     * allowToShowSubsScreen refuses it.
     */
    override fun choose(spot: String?, deepLink: Uri?): ScreenVariant? = runBlocking {
        val chosenVariant = chooseFromDeepLink(deepLink) ?: chooseFromSpot(spot)
        // Skip the variant if its activity is already on screen
        var isIgnored = false
        // Activities are held through weak references, and a cleared reference yields a null
        // class. The empty-map check only skips the loop and does not change the outcome.
        SessionTracker.getInstance().activities.takeIf { it.isNotEmpty() }?.let {
            for (wRef in it.values) {
                val activityClass = wRef.get()?.javaClass
                // Compares classes, not instances, so any open activity of the variant's class
                // suppresses it. The loop stops at the first match.
                if (activityClass == chosenVariant?.variantActivityClass) {
                    isIgnored = true
                    break
                }
            }
        }
        when {
            isIgnored -> null
            // The on-screen check is evaluated before the premium check, so a variant whose
            // activity is already open is dropped without reading the premium flag.
            allowToShowSubsScreen(chosenVariant) -> chosenVariant
            else -> null
        }
    }

    /**
     * Returns true for null, and the caller then returns null anyway. It also returns true for any
     * cancel-survey-family variant, so cancel surveys are offered even to premium users. Every
     * other variant is allowed only while the premium flag reads false. Example: premium true with
     * a TwoButtonsScreenVariant gives false, so choose returns null.
     */
    suspend fun allowToShowSubsScreen(variant: ScreenVariant?): Boolean {
        // Short-circuits, so the premium flag is read from DataStore only when the variant is
        // non-null and outside the cancel-survey family.
        return variant == null || variant is CancelSurveyFamilyScreenVariant || !readBoolean(dataStore.keys.premium)
    }

    /**
     * Returns null rather than throwing when the SOS module is not initialized, the link is null,
     * or its scheme differs from the module config's urlScheme. A "cancel_survey" host with the
     * cancel-survey flag set yields the dialog variant directly. With the flag unset, the link
     * falls through to the query-parameter path like any other host.
     */
    suspend fun chooseFromDeepLink(deepLink: Uri?): ScreenVariant? {
        val moduleManager = SosModule.getInstance()
        // The initialization check comes first, so the module config is only read once the module
        // reports it is initialized.
        if (!moduleManager.isInitialized() || deepLink == null) {
            return null
        }
        if (deepLink.scheme != SosModule.getInstance().config?.urlScheme) {
            return null
        }
        if (deepLink.host == "cancel_survey") {
            val isCancelSurveyOffer = readBoolean(dataStore.keys.cancelSurveyKey)
            if (isCancelSurveyOffer) {
                return CancelSurveyDialogScreenVariant(
                    spotName = "Dialog Cancel Survey",
                    screenId = "Dialog Cancel Survey"
                )
            }
        }
        // The source parameter becomes the spot name passed on. This is how a link can name
        // "debug" or "Come Back Local" to skip the LTO override in getDeeplinkVariant.
        val spotName = deepLink.getQueryParameter(deepLinkProvider.sourceParam)
        val paramId = deepLink.getQueryParameter(deepLinkProvider.screenIdParam)
        // Only screen ids listed in SubsScreenId are accepted. The link carries the enum's
        // paramId, and this line maps it to the enum entry; a missing or unmatched parameter ends
        // in null on the next line.
        val spotId = SubsScreenId.values().firstOrNull { it.paramId == paramId }
        val screenIdFromParam = spotId?.screenId ?: return null
        // Any screenId that SubsScreenId can produce must have a branch in getDeeplinkVariant,
        // otherwise this call throws instead of returning null.
        return getDeeplinkVariant(screenIdFromParam, spotName)
    }

    /**
     * Maps an exact spot string to its builder; null or any unlisted string gives null, so callers
     * see no screen rather than an error. Several spots share a builder and pass their own name
     * through for the LTO check and config lookup. "NY Discount" builds its variant without
     * reading config or LTO state. "Deeplink LTO" returns only the LTO variant under the name
     * "DeepLink", which is null when no LTO is active.
     */
    suspend fun chooseFromSpot(spot: String?): ScreenVariant? {
        return when (spot) {
            "Premium Plan" -> getPlansVariant(spot)
            "FP Banner" -> getFastingPlanVariant()
            "What's New Popup" -> getWhatsNewPopup()
            "New Notes" -> getNewNotesVariant()
            "Learn" -> getLearnVariant()
            "Dashboard Badge" -> getSDashboardVariant()
            "NY Discount" -> NewYearScreenVariant(spotName = "NY Discount")
            "Weight Banner",
            "Start Weight Goal",
            "Weight Log" -> getWeightLossVariant(spot, true)
            "First Start" -> getFirstStartVariant()
            "Meal Tips Content",
            "Meal Tips Intro",
            "Meal Tips Learn",
            "Meal Tips Toast" -> getVelraLioVariant(spot)
            "1st Challenge Completed" -> getChallengeGiftVariant(spot)
            "Stats Banner" -> getStatsVariant()
            "Settings" -> getSettingsVariant()
            "Start Earlier Button" -> getStartEarlierVariant()
            "Challenges Tutorial",
            "Challenges Card" -> getChallengesVariant(spot)
            "Well Being Graph",
            "Mood Check Graph",
            "Meal Quality Graph" -> getStatsNotesScreenVariant(spot)
            "Water Graph",
            "Stats Digest" -> getDigestVariant(spot)
            "Cancel Survey" -> getCancelSurveyVariant(spot)
            "DeepLink" -> getDeeplinkVariant()
            "Deeplink LTO" -> getLtoVariant("DeepLink", false)
            "Water Tracker Popup" -> getWaterTrackerVariant()
            "After First Start Premium Screen" -> getAfterFirstStartScreenVariant()
            else -> null
        }
    }

    /**
     * Takes the current spot list from DataStore with first() and returns the first entry whose
     * spotName equals the argument, so a duplicate name later in the list is never reached. A
     * missing name throws IllegalStateException, which nothing in this class catches, so it
     * propagates out of choose. The cast assumes the stored value is a list of PremiumSpotsData.
     */
    suspend fun findSpotConfig(spotName: String): PremiumSpotsData {
        Timber.d("Reading ${dataStore.keys.spotData.key2} from DataStore")
        val spotConfig = dataStore.get(dataStore.keys.spotData).first() as List<PremiumSpotsData>
        return spotConfig.find { it.spotName == spotName } ?: throw IllegalStateException("There is no such spot {$spotName} in config")
    }

    /**
     * Shows the pattern used by most per-spot builders. An active LTO screen takes precedence, and
     * then the config is not read at all. Otherwise the spot's configured screenId picks the
     * layout, and any unlisted screenId throws IllegalStateException via error.
     */
    suspend fun getWhatsNewPopup() : ScreenVariant {
        val ltoVariant = getLtoVariant("What's New Popup", false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig("What's New Popup")
            when (spotData.screenId) {
                "Try Free Breakfast",
                "Try Free Fish" -> {
                    // "Try Free Breakfast" gets the breakfast drawable; the only other id reaching
                    // this branch, "Try Free Fish", gets the fish drawable.
                    val header = if (spotData.screenId == "Try Free Breakfast")
                        R.drawable.ic_breakfast_sos_padded else R.drawable.ic_fish_sos_padded
                    TryFreeScreenVariant(
                        spotName = "What's New Popup",
                        firstScreenTitle = R.string.subs_first_start_title,
                        secondScreenTitle = header,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo Price" -> {
                    // This branch omits screenId, so the variant carries its constructor's default
                    // rather than the configured id. The "Food Photo" branch does the same, while
                    // "Girl Photo" passes the id through.
                    TwoButtonsPriceScreenVariant(
                        spotName = "What's New Popup",
                        firstScreenTitle = R.string.subs_first_start_title,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Girl Photo" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "What's New Popup",
                        firstScreenTitle = R.string.subs_first_start_title,
                        secondScreenTitle = R.drawable.ic_art_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo" -> {
                    TwoButtonsScreenVariant(
                        spotName = "What's New Popup",
                        firstScreenTitle = R.string.subs_first_start_title,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Second Screen Reasons" -> {
                    ScrollScreenVariant(
                        spotName = "What's New Popup",
                        mainTitle = R.string.how_to_benefit_from_fasting_with_window
                    )
                }
                else -> error("Unknown screenId {${spotData.screenId}}")
            }
        }
    }

    /**
     * Same shape as getWhatsNewPopup for the "FP Banner" spot; only the first-screen title string
     * differs. The LTO check and the config lookup both use "FP Banner".
     */
    suspend fun getFastingPlanVariant() : ScreenVariant {
        val ltoVariant = getLtoVariant("FP Banner", false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig("FP Banner")
            when (spotData.screenId) {
                "Try Free Breakfast",
                "Try Free Fish" -> {
                    val header = if (spotData.screenId == "Try Free Breakfast")
                        R.drawable.ic_breakfast_sos_padded else R.drawable.ic_fish_sos_padded
                    TryFreeScreenVariant(
                        spotName = "FP Banner",
                        firstScreenTitle = R.string.fast_like_a_pro_with_window,
                        secondScreenTitle = header,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo Price" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "FP Banner",
                        firstScreenTitle = R.string.fast_like_a_pro_with_window,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Girl Photo" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "FP Banner",
                        firstScreenTitle = R.string.fast_like_a_pro_with_window,
                        secondScreenTitle = R.drawable.ic_art_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo" -> {
                    TwoButtonsScreenVariant(
                        spotName = "FP Banner",
                        firstScreenTitle = R.string.fast_like_a_pro_with_window,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Second Screen Reasons" -> {
                    ScrollScreenVariant(
                        spotName = "FP Banner",
                        mainTitle = R.string.how_to_benefit_from_fasting_with_window
                    )
                }
                else -> error("Unknown screenId {${spotData.screenId}}")
            }
        }
    }

    /**
     * Unlike most banner builders, this one does not switch on screenId: any configured id is
     * accepted and passed into a price two-button variant, so an unknown id cannot throw here. The
     * config lookup still throws if "New Notes" is missing.
     */
    suspend fun getNewNotesVariant(): ScreenVariant {
        val ltoVariant = getLtoVariant("New Notes", false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig("New Notes")
            TwoButtonsPriceScreenVariant(
                spotName = "New Notes",
                firstScreenTitle = R.string.subs_first_start_title,
                secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                firstScreenButton = R.string.subs_after_first_title,
                screenId = spotData.screenId
            )
        }
    }

    /**
     * Same shape as getWhatsNewPopup for "Learn", using the same title and button resources; only
     * the spot name attached to each variant differs.
     */
    suspend fun getLearnVariant() : ScreenVariant {
        val ltoVariant = getLtoVariant("Learn", false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig("Learn")
            when (spotData.screenId) {
                "Try Free Breakfast",
                "Try Free Fish" -> {
                    val header = if (spotData.screenId == "Try Free Breakfast")
                        R.drawable.ic_breakfast_sos_padded else R.drawable.ic_fish_sos_padded
                    TryFreeScreenVariant(
                        spotName = "Learn",
                        firstScreenTitle = R.string.subs_first_start_title,
                        secondScreenTitle = header,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo Price" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Learn",
                        firstScreenTitle = R.string.subs_first_start_title,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Girl Photo" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Learn",
                        firstScreenTitle = R.string.subs_first_start_title,
                        secondScreenTitle = R.drawable.ic_art_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo" -> {
                    TwoButtonsScreenVariant(
                        spotName = "Learn",
                        firstScreenTitle = R.string.subs_first_start_title,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Second Screen Reasons" -> {
                    ScrollScreenVariant(
                        spotName = "Learn",
                        mainTitle = R.string.how_to_benefit_from_fasting_with_window
                    )
                }
                else -> error("Unknown screenId {${spotData.screenId}}")
            }
        }
    }

    /**
     * Same shape for "Dashboard Badge", with its own first-screen title in every branch except the
     * scroll layout, which always uses the fasting-benefits title.
     */
    suspend fun getSDashboardVariant() : ScreenVariant {
        val ltoVariant = getLtoVariant("Dashboard Badge", false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig("Dashboard Badge")
            when (spotData.screenId) {
                "Try Free Breakfast",
                "Try Free Fish" -> {
                    val header = if (spotData.screenId == "Try Free Breakfast")
                        R.drawable.ic_breakfast_sos_padded else R.drawable.ic_fish_sos_padded
                    TryFreeScreenVariant(
                        spotName = "Dashboard Badge",
                        firstScreenTitle = R.string.enhance_your_fasting_experience,
                        secondScreenTitle = header,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo Price" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Dashboard Badge",
                        firstScreenTitle = R.string.enhance_your_fasting_experience,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Girl Photo" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Dashboard Badge",
                        firstScreenTitle = R.string.enhance_your_fasting_experience,
                        secondScreenTitle = R.drawable.ic_art_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo" -> {
                    TwoButtonsScreenVariant(
                        spotName = "Dashboard Badge",
                        firstScreenTitle = R.string.enhance_your_fasting_experience,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Second Screen Reasons" -> {
                    ScrollScreenVariant(
                        spotName = "Dashboard Badge",
                        mainTitle = R.string.how_to_benefit_from_fasting_with_window
                    )
                }
                else -> error("Unknown screenId {${spotData.screenId}}")
            }
        }
    }

    /**
     * Same shape for "Settings", using the settings-specific first-screen title.
     */
    suspend fun getSettingsVariant() : ScreenVariant {
        val ltoVariant = getLtoVariant("Settings", false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig("Settings")
            when (spotData.screenId) {
                "Try Free Breakfast",
                "Try Free Fish" -> {
                    val header = if (spotData.screenId == "Try Free Breakfast")
                        R.drawable.ic_breakfast_sos_padded else R.drawable.ic_fish_sos_padded
                    TryFreeScreenVariant(
                        spotName = "Settings",
                        firstScreenTitle = R.string.subs_first_start_title_settings,
                        secondScreenTitle = header,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo Price" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Settings",
                        firstScreenTitle = R.string.subs_first_start_title_settings,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Girl Photo" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Settings",
                        firstScreenTitle = R.string.subs_first_start_title_settings,
                        secondScreenTitle = R.drawable.ic_art_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo" -> {
                    TwoButtonsScreenVariant(
                        spotName = "Settings",
                        firstScreenTitle = R.string.subs_first_start_title_settings,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Second Screen Reasons" -> {
                    ScrollScreenVariant(
                        spotName = "Settings",
                        mainTitle = R.string.how_to_benefit_from_fasting_with_window
                    )
                }
                else -> error("Unknown screenId {${spotData.screenId}}")
            }
        }
    }

    /**
     * The LTO check always uses "Premium Plan", while the config lookup uses spotName.
     * chooseFromSpot passes "Premium Plan", so both agree on that path. The built variants always
     * carry "Premium Plan" as spot name, whatever the argument.
     */
    suspend fun getPlansVariant(spotName: String) : ScreenVariant {
        val ltoVariant = getLtoVariant("Premium Plan", false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig(spotName)
            when (spotData.screenId) {
                "Try Free Breakfast",
                "Try Free Fish" -> {
                    val header = if (spotData.screenId == "Try Free Breakfast")
                        R.drawable.ic_breakfast_sos_padded else R.drawable.ic_fish_sos_padded
                    TryFreeScreenVariant(
                        spotName = "Premium Plan",
                        firstScreenTitle = R.string.subs_first_start_title_premium_plan,
                        secondScreenTitle = header,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo Price" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Premium Plan",
                        firstScreenTitle = R.string.subs_first_start_title_premium_plan,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Girl Photo" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Premium Plan",
                        firstScreenTitle = R.string.subs_first_start_title_premium_plan,
                        secondScreenTitle = R.drawable.ic_art_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo" -> {
                    TwoButtonsScreenVariant(
                        spotName = "Premium Plan",
                        firstScreenTitle = R.string.subs_first_start_title_premium_plan,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Second Screen Reasons" -> {
                    ScrollScreenVariant(
                        spotName = "Premium Plan",
                        mainTitle = R.string.how_to_benefit_from_fasting_with_window
                    )
                }
                else -> error("Unknown screenId {${spotData.screenId}}")
            }
        }
    }

    /**
     * The LTO check is made under the name "Settings", so an active LTO returns a variant whose
     * spot name is "Settings". Without an LTO, the layout comes from the "Start Earlier Button"
     * config entry and carries that spot name.
     */
    suspend fun getStartEarlierVariant() : ScreenVariant {
        val ltoVariant = getLtoVariant("Settings", false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig("Start Earlier Button")
            when (spotData.screenId) {
                "Try Free Breakfast",
                "Try Free Fish" -> {
                    val header = if (spotData.screenId == "Try Free Breakfast")
                        R.drawable.ic_breakfast_sos_padded else R.drawable.ic_fish_sos_padded
                    TryFreeScreenVariant(
                        spotName = "Start Earlier Button",
                        firstScreenTitle = R.string.enjoy_window_without_limits,
                        secondScreenTitle = header,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo Price" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Start Earlier Button",
                        firstScreenTitle = R.string.enjoy_window_without_limits,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Girl Photo" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Start Earlier Button",
                        firstScreenTitle = R.string.enjoy_window_without_limits,
                        secondScreenTitle = R.drawable.ic_art_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo" -> {
                    TwoButtonsScreenVariant(
                        spotName = "Start Earlier Button",
                        firstScreenTitle = R.string.enjoy_window_without_limits,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Second Screen Reasons" -> {
                    ScrollScreenVariant(
                        spotName = "Start Earlier Button",
                        mainTitle = R.string.how_to_benefit_from_fasting_with_window
                    )
                }
                else -> error("Unknown screenId {${spotData.screenId}}")
            }
        }
    }

    /**
     * Same shape for "Water Tracker Popup", with the weight-goal title on the first screen.
     */
    suspend fun getWaterTrackerVariant() : ScreenVariant {
        val ltoVariant = getLtoVariant("Water Tracker Popup", false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig("Water Tracker Popup")
            when (spotData.screenId) {
                "Try Free Breakfast",
                "Try Free Fish" -> {
                    val header = if (spotData.screenId == "Try Free Breakfast")
                        R.drawable.ic_breakfast_sos_padded else R.drawable.ic_fish_sos_padded
                    TryFreeScreenVariant(
                        spotName = "Water Tracker Popup",
                        firstScreenTitle = R.string.achieve_your_weight_goal_faster_with_window,
                        secondScreenTitle = header,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo Price" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Water Tracker Popup",
                        firstScreenTitle = R.string.achieve_your_weight_goal_faster_with_window,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Girl Photo" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Water Tracker Popup",
                        firstScreenTitle = R.string.achieve_your_weight_goal_faster_with_window,
                        secondScreenTitle = R.drawable.ic_art_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo" -> {
                    TwoButtonsScreenVariant(
                        spotName = "Water Tracker Popup",
                        firstScreenTitle = R.string.achieve_your_weight_goal_faster_with_window,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Second Screen Reasons" -> {
                    ScrollScreenVariant(
                        spotName = "Water Tracker Popup",
                        mainTitle = R.string.how_to_benefit_from_fasting_with_window
                    )
                }
                else -> error("Unknown screenId {${spotData.screenId}}")
            }
        }
    }

    /**
     * Same shape for "Stats Banner", with the fasting-goals title on the first screen.
     */
    suspend fun getStatsVariant() : ScreenVariant {
        val ltoVariant = getLtoVariant("Stats Banner", false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig("Stats Banner")
            when (spotData.screenId) {
                "Try Free Breakfast",
                "Try Free Fish" -> {
                    val header = if (spotData.screenId == "Try Free Breakfast")
                        R.drawable.ic_breakfast_sos_padded else R.drawable.ic_fish_sos_padded
                    TryFreeScreenVariant(
                        spotName = "Stats Banner",
                        firstScreenTitle = R.string.achieve_your_fasting_goals_faster,
                        secondScreenTitle = header,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo Price" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Stats Banner",
                        firstScreenTitle = R.string.achieve_your_fasting_goals_faster,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Girl Photo" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = "Stats Banner",
                        firstScreenTitle = R.string.achieve_your_fasting_goals_faster,
                        secondScreenTitle = R.drawable.ic_art_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo" -> {
                    TwoButtonsScreenVariant(
                        spotName = "Stats Banner",
                        firstScreenTitle = R.string.achieve_your_fasting_goals_faster,
                        secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title
                    )
                }
                "Second Screen Reasons" -> {
                    ScrollScreenVariant(
                        spotName = "Stats Banner",
                        mainTitle = R.string.how_to_benefit_from_fasting_with_window
                    )
                }
                else -> error("Unknown screenId {${spotData.screenId}}")
            }
        }
    }

    /**
     * Shared by "Water Graph" and "Stats Digest": the passed spot name drives the LTO check, the
     * config lookup and the built variant. Both "Try Free" ids use the digest drawable rather than
     * breakfast or fish. This builder alone also accepts "Digest", which builds a price variant
     * carrying that screenId.
     */
    suspend fun getDigestVariant(spotName: String) : ScreenVariant {
        val ltoVariant = getLtoVariant(spotName, false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig(spotName)
            when (spotData.screenId) {
                "Try Free Breakfast",
                "Try Free Fish" -> {
                    TryFreeScreenVariant(
                        spotName = spotName,
                        firstScreenTitle = R.string.subs_digest_title,
                        secondScreenTitle = R.drawable.new_digest_sos_padded,
                        firstScreenButton = R.string.subs_stats_digest,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo Price" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = spotName,
                        firstScreenTitle = R.string.subs_digest_title,
                        secondScreenTitle = R.drawable.new_digest_sos_padded,
                        firstScreenButton = R.string.subs_stats_digest
                    )
                }
                "Food Photo" -> {
                    TwoButtonsScreenVariant(
                        spotName = spotName,
                        firstScreenTitle = R.string.subs_digest_title,
                        secondScreenTitle = R.drawable.new_digest_sos_padded,
                        firstScreenButton = R.string.subs_stats_digest
                    )
                }
                "Girl Photo" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = spotName,
                        firstScreenTitle = R.string.subs_digest_title,
                        secondScreenTitle = R.drawable.ic_art_sos_padded,
                        firstScreenButton = R.string.subs_stats_digest,
                        screenId = spotData.screenId
                    )
                }
                "Second Screen Reasons" -> {
                    ScrollScreenVariant(
                        spotName = spotName,
                        mainTitle = R.string.how_to_benefit_from_fasting_with_window
                    )
                }
                "Digest" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = spotName,
                        firstScreenTitle = R.string.subs_digest_title,
                        secondScreenTitle = R.drawable.new_digest_sos_padded,
                        firstScreenButton = R.string.subs_stats_digest,
                        screenId = spotData.screenId
                    )
                }
                else -> error("Unknown screenId {${spotData.screenId}}")
            }
        }
    }

    /**
     * Like getNewNotesVariant, this accepts any configured screenId without switching. The three
     * graph spots therefore always get the digest-styled price variant unless an LTO is active.
     */
    suspend fun getStatsNotesScreenVariant(spotName: String) : ScreenVariant {
        val ltoVariant = getLtoVariant(spotName, false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig(spotName)
            TwoButtonsPriceScreenVariant(
                spotName = spotName,
                firstScreenTitle = R.string.subs_digest_title,
                secondScreenTitle = R.drawable.new_digest_sos_padded,
                firstScreenButton = R.string.subs_stats_digest,
                screenId = spotData.screenId
            )
        }
    }

    /**
     * Accepts only the two food-photo layouts, and both pass the configured screenId through. Any
     * other configured id for a meal-tips spot throws IllegalStateException.
     */
    suspend fun getVelraLioVariant(spotName: String) : ScreenVariant {
        val ltoVariant = getLtoVariant(spotName, false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig(spotName)
            when (spotData.screenId) {
                "Food Photo" -> {
                    TwoButtonsScreenVariant(
                        spotName = spotName,
                        firstScreenTitle = R.string.subs_nutrition_title,
                        secondScreenTitle = R.drawable.ic_breakfast_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo Price" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = spotName,
                        firstScreenTitle = R.string.subs_nutrition_title,
                        secondScreenTitle = R.drawable.ic_breakfast_sos_padded,
                        firstScreenButton = R.string.subs_after_first_title,
                        screenId = spotData.screenId
                    )
                }
                else -> error("Unknown screenId {${spotData.screenId}}")
            }
        }
    }

    /**
     * Every branch here except "Girl Photo" passes the same integer literal as secondScreenTitle,
     * in place of an R reference. The challenge title and button are fixed across branches.
     */
    suspend fun getChallengesVariant(spotName: String) : ScreenVariant {
        val ltoVariant = getLtoVariant(spotName, false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig(spotName)
            when (spotData.screenId) {
                "Try Free Breakfast",
                "Try Free Fish" -> {
                    TryFreeScreenVariant(
                        spotName = spotName,
                        firstScreenTitle = R.string.challenge_yourself,
                        secondScreenTitle = 2131230920,
                        firstScreenButton = R.string.subs_stats_challenges,
                        screenId = spotData.screenId
                    )
                }
                "Food Photo Price" -> {
                    TwoButtonsPriceScreenVariant(
                        spotName = spotName,
                        firstScreenTitle = R.string.challenge_yourself,
                        secondScreenTitle = 2131230920,
                        firstScreenButton = R.string.subs_stats_challenges
                    )
                }
                "Food Photo" -> {
                    TwoButtonsScreenVariant(
                        spotName = spotName,
                        firstScreenTitle = R.string.challenge_yourself,
                        secondScreenTitle = 2131230920,
                        firstScreenButton = R.string.subs_stats_challenges
                    )
                }
                "Girl Photo",
                "Challenges" -> {
                    // "Challenges" and "Girl Photo" share one price layout. "Challenges" keeps the
                    // integer header used by the other branches, and "Girl Photo" gets the art
                    // drawable.
                    val header = if (spotData.screenId == "Challenges")
                        2131230920 else R.drawable.ic_art_sos_padded
                    TwoButtonsPriceScreenVariant(
                        spotName = spotName,
                        firstScreenTitle = R.string.challenge_yourself,
                        secondScreenTitle = header,
                        firstScreenButton = R.string.subs_stats_challenges,
                        screenId = spotData.screenId
                    )
                }
                "Second Screen Reasons" -> {
                    ScrollScreenVariant(
                        spotName = spotName,
                        mainTitle = R.string.how_to_benefit_from_fasting_with_window
                    )
                }
                else -> error("Unknown screenId {${spotData.screenId}}")
            }
        }
    }

    /**
     * The "First Start" config is read before the first-start value, so a missing entry throws
     * even when the weight-loss path is taken. A stored 0 routes to getWeightLossVariant("Start
     * Weight Goal") with the LTO lookup off. Any other number, say 3, builds the first-start style
     * screen from the "First Start" config. This method never consults LTO state.
     */
    suspend fun getFirstStartVariant() : ScreenVariant {
        val spotData = findSpotConfig("First Start")
        Timber.d("Reading ${dataStore.keys.firstStartKey.key} from DataStore")
        // The value is cast to Number and then converted with toInt, so any numeric stored type
        // works. A fractional value such as 0.5 truncates to 0 and takes the weight-loss path.
        val firstStartValue = dataStore.get(dataStore.keys.firstStartKey).first() as Number
        return if (firstStartValue.toInt() != 0) {
            firstStartStyleVariant(
                "First Start",
                R.string.subs_first_start_title_start,
                spotData
            )
        } else {
            getWeightLossVariant("Start Weight Goal", false)
        }
    }

    /**
     * Only "LTO Challenge Gift" is accepted as the configured screenId; anything else throws. An
     * active LTO still takes precedence.
     */
    suspend fun getChallengeGiftVariant(spotName: String) : ScreenVariant {
        val ltoVariant = getLtoVariant(spotName, false)
        return ltoVariant ?: run {
            val spotData = findSpotConfig(spotName)
            when (spotData.screenId) {
                "LTO Challenge Gift" -> {
                    ChallengeScreenVariant(
                        spotName = spotName,
                        screenId = spotData.screenId
                    )
                }
                else -> error("Unknown screenId {${spotData.screenId}}")
            }
        }
    }

    /**
     * Skips the LTO check, so a cancel-survey spot always builds the cancel survey. The spot name
     * comes from the found config entry, which equals the argument because find matched on it.
     */
    suspend fun getCancelSurveyVariant(spotName: String): ScreenVariant {
        val spotData = findSpotConfig(spotName)
        return CancelSurveyScreenVariant(
            spotName = spotData.spotName,
            screenId = spotData.screenId
        )
    }

    /**
     * Resolves the "DeepLink" spot from config and delegates with a null spot name. The debug
     * bypass therefore never applies, and an active LTO takes precedence.
     */
    suspend fun getDeeplinkVariant() : ScreenVariant? {
        val spotData = findSpotConfig("DeepLink")
        return getDeeplinkVariant(spotData.screenId, null)
    }

    /**
     * Builds a variant straight from a screen id without reading spot config. An active LTO under
     * "DeepLink" takes precedence unless spotName is "debug" or "Come Back Local". For example,
     * spotName "debug" with screenId "Digest" returns the digest price variant even while an LTO
     * runs. An unknown screenId throws IllegalStateException.
     */
    suspend fun getDeeplinkVariant(screenId: String, spotName: String?) : ScreenVariant? {
        val isDebug = spotName == "debug" || spotName == "Come Back Local"

        val ltoEnabled = !isDebug
        if (ltoEnabled) {
            val ltoVariant = getLtoVariant("DeepLink", false)
            ltoVariant?.let {
                return it
            }
        }
        // Each branch attaches a fixed spot name ("Cancel Survey", "NY Discount", "DeepLink" or
        // "LTO Challenge Gift"), never the spotName argument. The two LTO ids build LTO onboarding
        // screens directly, whether or not an LTO is active.
        return when (screenId) {
            "Cancel Survey" -> {
                CancelSurveyScreenVariant(
                    spotName = "Cancel Survey",
                    screenId = "Cancel Survey"
                )
            }
            "NY Discount" -> {
                NewYearScreenVariant("NY Discount", screenId)
            }
            "Second Screen Reasons" -> {
                ScrollScreenVariant(
                    spotName = "DeepLink",
                    mainTitle = R.string.how_to_benefit_from_fasting_with_window
                )
            }
            "Try Free Breakfast",
            "Try Free Fish" -> {
                val header = if (screenId == "Try Free Breakfast")
                    R.drawable.ic_breakfast_sos_padded else R.drawable.ic_fish_sos_padded
                TryFreeScreenVariant(
                    spotName = "DeepLink",
                    firstScreenTitle = R.string.subs_first_start_title,
                    secondScreenTitle = header,
                    firstScreenButton = R.string.subs_after_first_title,
                    screenId = screenId
                )
            }
            "Weight Loss" -> {
                // The explicit return leaves the method with the same value the when expression
                // would have produced.
                return WeightLossScreenVariant(
                    "DeepLink",
                    screenId
                )
            }
            "LTO Snacks Light" -> {
                LightLtoOnboardingScreenVariant(
                    spotName = "DeepLink",
                )
            }
            "LTO Pizza Dark" -> {
                DarkLtoOnboardingScreenVariant(
                    spotName = "DeepLink",
                )
            }
            "Food Photo Price" -> {
                TwoButtonsPriceScreenVariant(
                    spotName = "DeepLink",
                    firstScreenTitle = R.string.subs_first_start_title,
                    secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                    firstScreenButton = R.string.subs_after_first_title
                )
            }
            "Girl Photo" -> {
                // "Girl Photo" from a deep link uses the digest title and button with the art
                // drawable, unlike the spot builders, which keep their own titles for this layout.
                TwoButtonsPriceScreenVariant(
                    spotName = "DeepLink",
                    firstScreenTitle = R.string.subs_digest_title,
                    secondScreenTitle = R.drawable.ic_art_sos_padded,
                    firstScreenButton = R.string.subs_stats_digest,
                    screenId = screenId
                )
            }
            "Food Photo" -> {
                TwoButtonsScreenVariant(
                    spotName = "DeepLink",
                    firstScreenTitle = R.string.subs_first_start_title,
                    secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                    firstScreenButton = R.string.subs_after_first_title
                )
            }
            "Digest" -> {
                TwoButtonsPriceScreenVariant(
                    spotName = "DeepLink",
                    firstScreenTitle = R.string.subs_digest_title,
                    secondScreenTitle = R.drawable.new_digest_sos_padded,
                    firstScreenButton = R.string.subs_stats_digest,
                    screenId = screenId
                )
            }
            "LTO Challenge Gift" ->
                ChallengeScreenVariant(
                    spotName = "LTO Challenge Gift",
                    screenId = screenId
                )
            else -> error("Unknown screenId {$screenId}")
        }
    }

    /**
     * Checks the LTO under the name "Settings", so an active LTO returns a variant named
     * "Settings". Otherwise the "After First Start Premium Screen" config picks a first-start
     * style layout with the start title.
     */
    suspend fun getAfterFirstStartScreenVariant(): ScreenVariant {
        val variant = getLtoVariant("Settings", false)
        return if (variant != null) {
            variant
        } else {
            val spotData = findSpotConfig("After First Start Premium Screen")
            firstStartStyleVariant(
                "After First Start Premium Screen",
                R.string.subs_first_start_title_start,
                spotData
            )
        }
    }

    /**
     * ltoEnabled decides whether an active LTO can replace the screen. chooseFromSpot passes true
     * for the weight spots, while getFirstStartVariant passes false, so first start never yields
     * the LTO through this path. Both "Try Free" ids use the headphones drawable.
     */
    suspend fun getWeightLossVariant(
        spotName: String,
        ltoEnabled: Boolean
    ) : ScreenVariant {
        if (ltoEnabled) {
            val ltoVariant = getLtoVariant(spotName, false)
            if (ltoVariant != null) {
                return ltoVariant
            }
        }
        // Reached when the LTO lookup is off, no LTO is active, or getLtoVariant returned null for
        // an unrecognized LTO screen id.
        val spotData = findSpotConfig(spotName)
        // The four weight-related ids all build WeightLossScreenVariant carrying the configured
        // id, so the variant itself tells them apart.
        return when (spotData.screenId) {
            "Weight Loss",
            "Weight Graph Toggle 1Btn",
            "Weight Graph Toggle 2Btn",
            "Moving Features Tiles" -> {
                WeightLossScreenVariant(
                    spotName = spotName,
                    screenId = spotData.screenId
                )
            }
            "Try Free Breakfast",
            "Try Free Fish" ->
                TryFreeScreenVariant(
                    spotName = spotName,
                    firstScreenTitle = R.string.subs_first_start_title_start,
                    secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                    firstScreenButton = R.string.subs_after_first_title,
                    screenId = spotData.screenId
                )
            "Digest" -> {
                TwoButtonsPriceScreenVariant(
                    spotName = spotName,
                    firstScreenTitle = R.string.subs_digest_title,
                    secondScreenTitle = R.drawable.new_digest_sos_padded,
                    firstScreenButton = R.string.subs_stats_digest,
                    screenId = spotData.screenId
                )
            }
            "Food Photo Price" -> {
                TwoButtonsPriceScreenVariant(
                    spotName = spotName,
                    firstScreenTitle = R.string.subs_first_start_title_start,
                    secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                    firstScreenButton = R.string.subs_after_first_title
                )
            }
            "Girl Photo" -> {
                TwoButtonsPriceScreenVariant(
                    spotName = spotName,
                    firstScreenTitle = R.string.subs_first_start_title_start,
                    secondScreenTitle = R.drawable.ic_art_sos_padded,
                    firstScreenButton = R.string.subs_after_first_title,
                    screenId = spotData.screenId
                )
            }
            "Food Photo" -> {
                TwoButtonsScreenVariant(
                    spotName = spotName,
                    firstScreenTitle = R.string.subs_first_start_title_start,
                    secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                    firstScreenButton = R.string.subs_after_first_title
                )
            }
            "Second Screen Reasons" -> {
                ScrollScreenVariant(spotName,
                    mainTitle = R.string.how_to_benefit_from_fasting_with_window
                )
            }
            else -> error("Unknown screenId {${spotData.screenId}}")
        }
    }

    /**
     * Returns an LTO onboarding variant only while isLtoActive holds and the stored settings name
     * one of the two LTO screens. Any other settings screenId gives null, so callers fall back to
     * their configured screen. When activate is true and no LTO is active, the start timestamp is
     * first set to -1, which passes the timer test; the other gates must still allow it. Every
     * call in this class passes false.
     */
    suspend fun getLtoVariant(
        spotName: String,
        activate: Boolean
    ) : LtoOnboardingScreenVariant? {
        if (activate && !isLtoActive()) {
            dataStore.putValue(dataStore.keys.ltoStartedTimestamp, -1L)
        }
        // Evaluated after the optional write, so an offer just activated is seen within the same
        // call.
        val ltoEnabled = isLtoActive()
        Timber.d("ltoActive $ltoEnabled")
        if (!ltoEnabled) {
            return null
        }
        // Only IllegalStateException thrown while reading settings or choosing the variant is
        // turned into null; other exceptions propagate to the caller.
        return try {
            Timber.d("Reading ${dataStore.keys.ltoSettings.key2} from DataStore")
            val ltoSettings = dataStore.get(dataStore.keys.ltoSettings).first() as LtoSettings
            when (ltoSettings.screenId) {
                "LTO Pizza Dark" -> {
                    DarkLtoOnboardingScreenVariant(
                        spotName = spotName,
                    )
                }
                "LTO Snacks Light" -> {
                    LightLtoOnboardingScreenVariant(
                        spotName = spotName,
                    )
                }
                else -> null
            }
        } catch (e: IllegalStateException) {
            null
        }
    }

    /**
     * Applies four gates in order, each returning false early: neither the start flag nor the
     * active flag is set, the LTO was purchased, the settings are disabled, or the timer has run
     * out. With timer 86400 and a start 3,600,000 ms ago, 3,600,000 < 86,400,000, so the LTO is
     * active.
     */
    suspend fun isLtoActive(): Boolean{
        // Either flag alone passes this gate; with both false, the check ends before the settings
        // are read.
        if (!readBoolean(dataStore.keys.ltoStartKey) && !readBoolean(dataStore.keys.ltoActiveKey)) return false
        if (readBoolean(dataStore.keys.ltoWasPurchased)) return false

        Timber.d("Reading ${dataStore.keys.ltoSettings.key2} from DataStore")
        val ltoSettings = dataStore.get(dataStore.keys.ltoSettings).first() as LtoSettings
        if (!ltoSettings.enabled) return false

        Timber.d("Reading ${dataStore.keys.ltoStartedTimestamp.key} from DataStore")
        // -1 marks an LTO that was switched on without a start time
        val ltoStart = (dataStore.get(dataStore.keys.ltoStartedTimestamp).first() as Number).toLong()
        // Uses strict less-than, so at exactly timer seconds after the start the LTO is already
        // inactive. A start time in the future gives a negative elapsed value and counts as
        // active.
        return ltoStart == -1L || System.currentTimeMillis() - ltoStart < ltoSettings.timer * 1000
    }

    /**
     * Takes the current value with first() and casts it. A stored value that is not a Boolean
     * makes the cast throw rather than reading as false.
     */
    private suspend fun readBoolean(key: PreferenceKey.GenericKey<Boolean>): Boolean {
        Timber.d("Reading ${key.key} from DataStore")
        return dataStore.get(key).first() as Boolean
    }

    /**
     * Non-suspending mapping shared by the two first-start spots. The caller supplies the spot
     * name and title resource, the config's screenId picks the layout, and an unknown id throws
     * IllegalStateException. The scroll layout ignores mainTextRes and always uses the
     * fasting-benefits title.
     */
    private fun firstStartStyleVariant(
        spotName: String,
        @StringRes mainTextRes: Int,
        spotData: PremiumSpotsData
    ) : ScreenVariant = when (spotData.screenId) {
        "Try Free Breakfast",
        "Try Free Fish" -> {
            val header = if (spotData.screenId == "Try Free Breakfast")
                R.drawable.ic_breakfast_sos_padded else R.drawable.ic_fish_sos_padded
            TryFreeScreenVariant(
                spotName = spotName,
                firstScreenTitle = mainTextRes,
                secondScreenTitle = header,
                firstScreenButton = R.string.subs_after_first_title,
                screenId = spotData.screenId
            )
        }
        "Food Photo Price" -> {
            TwoButtonsPriceScreenVariant(
                spotName = spotName,
                firstScreenTitle = mainTextRes,
                secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                firstScreenButton = R.string.subs_after_first_title
            )
        }
        "Girl Photo" -> {
            TwoButtonsPriceScreenVariant(
                spotName = spotName,
                firstScreenTitle = mainTextRes,
                secondScreenTitle = R.drawable.ic_art_sos_padded,
                firstScreenButton = R.string.subs_after_first_title,
                screenId = spotData.screenId
            )
        }
        "Food Photo" -> {
            TwoButtonsScreenVariant(
                spotName = spotName,
                firstScreenTitle = mainTextRes,
                secondScreenTitle = R.drawable.ic_headphones_sos_padded,
                firstScreenButton = R.string.subs_after_first_title
            )
        }
        "Second Screen Reasons" -> {
            ScrollScreenVariant(
                spotName = spotName,
                mainTitle = R.string.how_to_benefit_from_fasting_with_window
            )
        }
        else -> error("Unknown screenId {${spotData.screenId}}")

    }


    /** Reads a boolean preference by [key], following the key's declared source type. */
    private class SubsBooleanFlow(
        val source: Flow<Preferences>,
        val key: PreferenceKey<*>,
    ) : Flow<Boolean?> {
            /**
             * Each collection subscribes anew to source and sends every Preferences snapshot
             * through a fresh collector, so the flow emits once per upstream emission. Passing
             * this lets the collector read key from the flow.
             */
            override suspend fun collect(collector: FlowCollector<Boolean?>) {
                source.collect(
                    SubsBooleanCollector(collector, this))
            }
    }

    private class SubsBooleanCollector(
        private val downstream: FlowCollector<Boolean?>,
        private val owner: SubsBooleanFlow,
    ) : FlowCollector<Preferences> {

        /**
         * Looks the value up by the key's kind. The when has no else, so these three kinds cover
         * every PreferenceKey, and an absent value falls back to the key's default. The final as?
         * Boolean turns any non-Boolean result, such as a set from a StringSetKey, into null
         * instead of throwing.
         */
        override suspend fun emit(value: Preferences) {
            val original = owner.key
            val result = when (original) {
                is PreferenceKey.GenericKey<*> -> {
                    value[original.key] ?: original.defaultValue
                }
                is PreferenceKey.StringKey<*> -> {
                    // Builds a new Gson per emission and parses the stored string as JSON into a
                    // Boolean. An IllegalStateException raised during parsing also falls back to
                    // the key's default.
                    val gson = Gson()
                    try {
                        value[original.key2]?.let {
                            gson.fromJson<Boolean?>(it, object : TypeToken<Boolean?>() {}.type)
                        } ?: original.defaultValue
                    } catch (e: IllegalStateException) {
                        original.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value[original.key3] ?: original.defaultValue3
                }
            } as? Boolean

            // Emits once per upstream snapshot, including repeats of an unchanged value.
            downstream.emit(result)
        }
    }

    /** Given a Boolean [source] Flow, collects it and emits its values, which must not be null. */
    private class SubsNonNullFlow(val source: Flow<Boolean?>) : Flow<Boolean?> {

        /**
         * Adds no buffering or filtering; each upstream value goes straight to the non-null
         * collector.
         */
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            source.collect(SubsNonNullCollector(collector))
        }
    }

    private class SubsNonNullCollector(
        private val downstream: FlowCollector<Boolean?>,
    ) : FlowCollector<Boolean?> {

        override suspend fun emit(value: Boolean?) {
            // The null assertion throws NullPointerException on a null value and ends the
            // collection, so downstream receives only non-null values despite the nullable type.
            downstream.emit(value!!)
        }
    }

    /** Reads a boolean preference by [key], following the key's declared source type. */
    private class DeepLinkBooleanFlow(
        val source: Flow<Preferences>,
        val key: PreferenceKey<*>,
    ) : Flow<Boolean?> {
            /**
             * Same wiring as SubsBooleanFlow: a cold flow that wraps source and hands itself to
             * the collector so the key is read per emission.
             */
            override suspend fun collect(collector: FlowCollector<Boolean?>) {
                source.collect(
                    DeepLinkBooleanCollector(collector, this))
            }
    }

    private class DeepLinkBooleanCollector(
        private val downstream: FlowCollector<Boolean?>,
        private val owner: DeepLinkBooleanFlow,
    ) : FlowCollector<Preferences> {

        /**
         * Same conversion as SubsBooleanCollector: the key kind chooses the lookup, an absent
         * value becomes the key's default, and a non-Boolean result becomes null through as?.
         */
        override suspend fun emit(value: Preferences) {
            val original = owner.key
            val result = when (original) {
                is PreferenceKey.GenericKey<*> -> {
                    value[original.key] ?: original.defaultValue
                }
                is PreferenceKey.StringKey<*> -> {
                    // The string form is parsed as JSON with a fresh Gson, and an
                    // IllegalStateException during parsing yields the key's default.
                    val gson = Gson()
                    try {
                        value[original.key2]?.let {
                            gson.fromJson<Boolean?>(it, object : TypeToken<Boolean?>() {}.type)
                        } ?: original.defaultValue
                    } catch (e: IllegalStateException) {
                        original.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value[original.key3] ?: original.defaultValue3
                }
            } as? Boolean

            // Forwards every converted snapshot, so repeated equal values reach downstream each
            // time.
            downstream.emit(result)
        }
    }

    /** Given a Boolean [source] Flow, collects it and emits its values, which must not be null. */
    private class DeepLinkNonNullFlow(val source: Flow<Boolean?>) : Flow<Boolean?> {

        /**
         * Passes each upstream value straight to the non-null collector without transforming it.
         */
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            source.collect(DeepLinkNonNullCollector(collector))
        }
    }

    private class DeepLinkNonNullCollector(
        private val downstream: FlowCollector<Boolean?>,
    ) : FlowCollector<Boolean?> {

        override suspend fun emit(value: Boolean?) {
            // A null value throws NullPointerException here and stops the collection instead of
            // reaching downstream.
            downstream.emit(value!!)
        }
    }

    /** Reads a list preference by [key], following the key's declared source type. */
    private class SpotConfigListFlow(
        val source: Flow<Preferences>,
        val key: PreferenceKey<*>,
    ) : Flow<List<PremiumSpotsData>?> {
            /**
             * Cold wrapper over source for the spot-config list: each collect subscribes again and
             * converts every snapshot through SpotConfigListCollector.
             */
            override suspend fun collect(collector: FlowCollector<List<PremiumSpotsData>?>) {
                source.collect(
                    SpotConfigListCollector(collector, this))
            }
    }

    private class SpotConfigListCollector(
        private val downstream: FlowCollector<List<PremiumSpotsData>?>,
        private val owner: SpotConfigListFlow,
    ) : FlowCollector<Preferences> {

        /**
         * Uses the same key-kind lookup as the boolean collectors but targets a list. The as?
         * check only confirms the result is a List, because element types are erased. A list of
         * other objects passes here and fails only when its elements are used as PremiumSpotsData.
         */
        override suspend fun emit(value: Preferences) {
            val original = owner.key
            val result = when (original) {
                is PreferenceKey.GenericKey<*> -> {
                    value[original.key] ?: original.defaultValue
                }
                is PreferenceKey.StringKey<*> -> {
                    val gson = Gson()
                    try {
                        value[original.key2]?.let {
                            // The TypeToken subclass captures the full generic list type, which a
                            // plain class literal cannot carry. This lets Gson build
                            // PremiumSpotsData elements from the stored JSON.
                            gson.fromJson<List<PremiumSpotsData>?>(
                               it, object : TypeToken<List<PremiumSpotsData?>?>() {}.type)
                        } ?: original.defaultValue
                    } catch (e: IllegalStateException) {
                        // A parse failure that surfaces as IllegalStateException returns the key's
                        // default instead of ending the flow.
                        original.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value[original.key3] ?: original.defaultValue3
                }
            } as? List<PremiumSpotsData>

            // A null result, whether from a missing value without a default or from a failed as?
            // check, is forwarded as null to the next stage.
            downstream.emit(result)
        }
    }

    /** Given a list [source] Flow, collects it and emits its values, which must not be null. */
    private class SpotConfigNonNullFlow(val source: Flow<List<PremiumSpotsData>?>) : Flow<List<PremiumSpotsData>?> {

        /**
         * Wraps a nullable list flow; every element is forwarded through
         * SpotConfigNonNullCollector in order.
         */
        override suspend fun collect(collector: FlowCollector<List<PremiumSpotsData>?>) {
            source.collect(SpotConfigNonNullCollector(collector))
        }
    }

    private class SpotConfigNonNullCollector(
        private val downstream: FlowCollector<List<PremiumSpotsData>?>,
    ) : FlowCollector<List<PremiumSpotsData>?> {

        override suspend fun emit(value: List<PremiumSpotsData>?) {
            // Throws NullPointerException when the list is null, so consumers of this flow never
            // see a null list.
            downstream.emit(value!!)
        }
    }

    /** Reads a boolean preference by [key], following the key's declared source type. */
    private class LtoActiveFlow(
        val source: Flow<Preferences>,
        val key: PreferenceKey<*>,
    ) : Flow<Boolean?> {
            /**
             * Cold wrapper used for LTO boolean keys: each collect subscribes to source and
             * converts snapshots through LtoBooleanCollector, which reads key from this flow.
             */
            override suspend fun collect(collector: FlowCollector<Boolean?>) {
                source.collect(
                    LtoBooleanCollector(collector, this))
            }
    }

    private class LtoBooleanCollector(
        private val downstream: FlowCollector<Boolean?>,
        private val owner: LtoActiveFlow,
    ) : FlowCollector<Preferences> {

        /**
         * Same conversion as the other boolean collectors: a GenericKey is read directly, a
         * StringKey is parsed from JSON, a StringSetKey reads its set, and a missing value uses
         * the key's default. Anything that is not a Boolean becomes null through as?.
         */
        override suspend fun emit(value: Preferences) {
            val original = owner.key
            val result = when (original) {
                is PreferenceKey.GenericKey<*> -> {
                    value[original.key] ?: original.defaultValue
                }
                is PreferenceKey.StringKey<*> -> {
                    // A fresh Gson per snapshot parses the stored string; an IllegalStateException
                    // during parsing falls back to the key's default.
                    val gson = Gson()
                    try {
                        value[original.key2]?.let {
                            gson.fromJson<Boolean?>(it, object : TypeToken<Boolean?>() {}.type)
                        } ?: original.defaultValue
                    } catch (e: IllegalStateException) {
                        original.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value[original.key3] ?: original.defaultValue3
                }
            } as? Boolean

            // Emits the converted value, which may be null, once for each upstream Preferences
            // snapshot.
            downstream.emit(result)
        }
    }
}
