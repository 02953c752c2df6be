/*
 * Builds the settings screen from the settings XML resource and connects each preference to a
 * PreferenceViewModel. User edits flow one way: change and click listeners set in
 * onCreatePreferences log an analytics event through LogManager and then call the view model or
 * start navigation, share or email intents. State flows back the other way: observers registered
 * in onViewCreated push view-model values into the same preferences, show or hide the auth and
 * premium categories, and react to one-off navigation and dialog events. Both halves share the
 * lazily looked-up preference fields, which are only valid after setPreferencesFromResource has
 * run.
 */
package com.brivirel.fasting.tracker.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.brivirel.android.BrivirelSdk as LogManager
import app.analytics.event.settings.SettingsChangeEvent
import app.analytics.event.settings.SettingsViewEvent
import app.core.sos.Analytics
import app.analytics.events.auth.LogOutTapped
import app.analytics.events.auth.LoginWithWebTapped
import app.analytics.menu.ContactSupportEvent
import app.analytics.menu.RateAppEvent
import app.analytics.menu.ShareAppEvent
import app.dashboard.ui.FastingPeriodDialog
import app.fasting.jobs.flow.NotificationScheduler
import app.settings.preference.Marker
import app.settings.preference.OpenDebugAction
import app.settings.preference.PreferenceViewModel
import app.settings.preference.SettingsActions
import app.challenges.isFragmentSafe as isSafe
import app.challenges.navigateSafe
import app.challenges.observeFragmentLiveDataSafe as observeSafe
import app.challenges.getPlayStoreUri as storeWebUri
import app.settings.preference.WaterNotificationsToggle
import com.brivirel.fasting.tracker.MainActivity
import com.dailyburn.fasting.tracker.R
import javax.inject.Inject
import kotlinx.coroutines.launch

class PreferencesFragment : PreferenceFragmentCompat() {

    companion object {
        const val DEFAULT_ARG = 0
    }

    /**
     * These fields are lateinit, so viewModelFactory must be set before viewModel is first read.
     * The viewModels delegate calls its factory lambda lazily on that first read, which happens in
     * onViewCreated or inside a listener.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    /**
     * Supplies the info text that is appended to the body of support emails.
     */
    @Inject
    lateinit var deviceInfo: Marker

    private val viewModel: PreferenceViewModel by viewModels { viewModelFactory }

    /**
     * Each preference field looks up its key through findPref on first access and caches the
     * result, including null. None may be read before setPreferencesFromResource in
     * onCreatePreferences, or the lookup finds no screen and null stays cached for the fragment's
     * lifetime. A cast to the wrong preference type throws here on first access.
     */
    private val weightPref: ListPreference? by lazy { findPref(R.string.pref_key_weight) as ListPreference? }
    private val heightPref: ListPreference? by lazy { findPref(R.string.pref_key_height) as ListPreference? }
    private val fastEndsPref: SwitchPreference? by lazy { findPref(R.string.pref_key_notification_fast_ends) as SwitchPreference? }
    private val fastHalfPref: SwitchPreference? by lazy { findPref(R.string.pref_key_notification_fast_half) as SwitchPreference? }
    private val fastStartsPref: SwitchPreference? by lazy { findPref(R.string.pref_key_notification_fast_starts) as SwitchPreference? }
    private val fivePref: SwitchPreference? by lazy { findPref(R.string.pref_key_notification_five) as SwitchPreference? }
    private val tenPref: SwitchPreference? by lazy { findPref(R.string.pref_key_notification_ten) as SwitchPreference? }
    private val windowClosedPref: SwitchPreference? by lazy { findPref(R.string.pref_key_notification_window_closed) as SwitchPreference? }
    private val windowOpenedPref: SwitchPreference? by lazy { findPref(R.string.pref_key_notification_window_opened) as SwitchPreference? }
    private val categoryPremiumPref: Preference? by lazy { findPref(R.string.pref_key_category_premium) }
    private val premiumPref: Preference? by lazy { findPref(R.string.pref_key_premium) }
    private val supportPref: Preference? by lazy { findPref(R.string.pref_key_support) }
    private val helpPref: Preference? by lazy { findPref(R.string.pref_key_help) }
    private val ratePref: Preference? by lazy { findPref(R.string.pref_key_rate) }
    private val categoryAuthPref: PreferenceCategory? by lazy { findPref(R.string.pref_key_category_auth) as PreferenceCategory? }
    private val loginPref: Preference? by lazy { findPref(R.string.pref_key_login) }
    private val logoutPref: Preference? by lazy { findPref(R.string.pref_key_logout) }
    private val sharePref: Preference? by lazy { findPref(R.string.pref_key_share) }
    private val categoryDebugPref: Preference? by lazy { findPref(R.string.pref_key_category_debug) }
    private val weightLogPref: SwitchPreference? by lazy { findPref(R.string.pref_key_notification_weight_log) as SwitchPreference? }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run first, because it creates the preference screen that every lazy field above
        // searches.
        setPreferencesFromResource(R.xml.settings, rootKey)

        // Hidden each time the preferences are created.
        categoryDebugPref?.isVisible = false

        // The list values are the strings "true" and "false". toString().toBoolean() maps "true"
        // in any letter case to true and anything else to false, so true means kilograms.
        weightPref?.setOnPreferenceChangeListener { preference, newValue ->
            if (!isFragmentSafe(this)) {
                return@setOnPreferenceChangeListener true
            }
            val boolValue = newValue.toString().toBoolean()
            // The old label comes from the preference's current value. It still holds the previous
            // choice because the change listener runs before the new value is stored. A null value
            // counts as Kg, since null != false is true. Example: switching from "false" to "true"
            // logs Kg as the new value and Lb as the old one.
            val event = SettingsChangeEvent(
                "Weight Unit",
                if (boolValue) "Kg" else "Lb",
                if ((preference as? ListPreference)?.value?.toBoolean() != false) "Kg" else "Lb",
            )
            LogManager.logEvent(event)
            viewModel.changeWeightUnit(boolValue)
            // Returning true lets the ListPreference store the new value.
            true
        }

        // Same scheme as the weight listener: "true" means cm, anything else means ft, and a null
        // current value counts as cm.
        heightPref?.setOnPreferenceChangeListener { preference, newValue ->
            if (!isFragmentSafe(this)) {
                return@setOnPreferenceChangeListener true
            }
            val boolValue = newValue.toString().toBoolean()
            val event = SettingsChangeEvent(
                "Height Unit",
                if (boolValue) "cm" else "ft",
                if ((preference as? ListPreference)?.value?.toBoolean() != false) "cm" else "ft"
            )
            LogManager.logEvent(event)
            viewModel.changeHeightUnit(boolValue)

            true
        }

        // One shared listener serves the notification switches and dispatches on the preference
        // key. Each resource key is resolved with getString at call time, in branch order, until
        // one matches. A key that matches no branch is still accepted, with nothing logged and no
        // view-model call.
        val preferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            if (!isFragmentSafe(this)) {
                return@OnPreferenceChangeListener true
            }
            // SwitchPreference passes its new state as a Boolean, so this cast holds for every
            // switch attached below.
            val boolNewValue = newValue as Boolean
            when (preference.key) {
                getString(R.string.pref_key_notification_weight_log) -> {
                    viewModel.notificationWeightLog(boolNewValue)
                    // The old state is simply the negation of the new one. For example, turning a
                    // switch on logs On as the new value and Off as the old one.
                    val event = SettingsChangeEvent(
                        "Weight log reminders",
                        onOffText(boolNewValue),
                        onOffText(!boolNewValue)
                    )
                    LogManager.logEvent(event)
                }
                getString(R.string.pref_key_notification_fast_ends) -> {
                    viewModel.notificationsFastEnds(boolNewValue)
                    val event = SettingsChangeEvent(
                        "Fast Ends",
                        onOffText(boolNewValue),
                        onOffText(!boolNewValue)
                    )
                    LogManager.logEvent(event)
                }

                getString(R.string.pref_key_notification_window_opened) -> {
                    viewModel.notificationsWindowOpenedToggle(boolNewValue)
                    val event = SettingsChangeEvent(
                        "Window Opened",
                        onOffText(boolNewValue),
                        onOffText(!boolNewValue)
                    )
                    LogManager.logEvent(event)
                }

                getString(R.string.pref_key_notification_window_closed) -> {
                    viewModel.notificationsWindowClosedToggle(boolNewValue)
                    val event = SettingsChangeEvent(
                        "Window Closed",
                        onOffText(boolNewValue),
                        onOffText(!boolNewValue)
                    )
                    LogManager.logEvent(event)
                }
                getString(R.string.pref_key_notification_fast_starts) -> {
                    viewModel.notificationsFastStarts(boolNewValue)
                    val event = SettingsChangeEvent(
                        "Fast Starts",
                        onOffText(boolNewValue),
                        onOffText(!boolNewValue)
                    )
                    LogManager.logEvent(event)
                }

                getString(R.string.pref_key_notification_fast_half) -> {
                    viewModel.notificationsFastHalf(boolNewValue)
                    val event = SettingsChangeEvent(
                        "Fast Half",
                        onOffText(boolNewValue),
                        onOffText(!boolNewValue)
                    )
                    LogManager.logEvent(event)
                }

                getString(R.string.pref_key_notification_five) -> {
                    viewModel.notificationsFive(boolNewValue)
                    val event = SettingsChangeEvent(
                        "Fast 5 Hour",
                        onOffText(boolNewValue),
                        onOffText(!boolNewValue)
                    )
                    LogManager.logEvent(event)
                }

                getString(R.string.pref_key_notification_ten) -> {

                    viewModel.notificationsTenToggle(boolNewValue)
                    val event = SettingsChangeEvent(
                        "Fast 10 Hour",
                        onOffText(boolNewValue),
                        onOffText(!boolNewValue)
                    )
                    LogManager.logEvent(event)
                }
            }
            true
        }
        // The ?. calls skip any switch missing from the XML, which then gets no listener.
        fastEndsPref?.onPreferenceChangeListener = preferenceChangeListener
        fastHalfPref?.onPreferenceChangeListener = preferenceChangeListener
        fastStartsPref?.onPreferenceChangeListener = preferenceChangeListener
        fivePref?.onPreferenceChangeListener = preferenceChangeListener
        tenPref?.onPreferenceChangeListener = preferenceChangeListener
        windowClosedPref?.onPreferenceChangeListener = preferenceChangeListener
        windowOpenedPref?.onPreferenceChangeListener = preferenceChangeListener
        weightLogPref?.onPreferenceChangeListener = preferenceChangeListener


        // Shared click listener for the action rows. Returning true marks the click as handled. As
        // with the change listeners, a failed fragment check consumes the click without doing
        // anything.
        val preferenceClickListener = Preference.OnPreferenceClickListener { preference ->
            if (!isFragmentSafe(this)) {
                return@OnPreferenceClickListener true
            }
            when (preference.key) {
                getString(R.string.pref_key_premium) -> viewModel.openPremium("Settings")
                getString(R.string.pref_key_help) -> {
                    findNavController().navigateSafe(
                        ActionOnlyNavDirections(R.id.action_settingsFragment_to_helpFragment)
                    )
                }
                getString(R.string.pref_key_rate) -> {
                    // Tries the market: scheme first. If no installed app handles it,
                    // startActivity throws ActivityNotFoundException and the URI from storeWebUri
                    // is opened instead. The rate event is logged after whichever launch succeeds;
                    // if the fallback also throws, the exception escapes and nothing is logged.
                    try {
                        val uri =
                            Uri.parse("market://details?id=" + requireContext().packageName)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: ActivityNotFoundException) {
                        val uri = requireContext().storeWebUri()
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                    val event = RateAppEvent("Settings")
                    LogManager.logEvent(event)
                }
                getString(R.string.pref_key_login) -> {
                    // Login and logout both pass fromSettings and showOnlyLogin as true, so both
                    // reach the same destination.
                    findNavController().navigateSafe(SettingsActions.create(fromSettings = true, showOnlyLogin = true))
                    LogManager.logEvent(
                        LoginWithWebTapped(LoginWithWebTapped.Source.Settings)
                    )
                }
                getString(R.string.pref_key_logout) -> {
                    // Navigation runs inside the callback given to logoutAction, so it happens
                    // whenever the view model invokes that callback. The LogOutTapped event below
                    // is logged straight away, regardless.
                    viewModel.logoutAction {
                        findNavController().navigateSafe(SettingsActions.create(fromSettings = true, showOnlyLogin = true))
                    }
                    LogManager.logEvent(LogOutTapped)
                }
                getString(R.string.pref_key_share) -> {
                    val uri = requireContext().storeWebUri()
                    // The store URI is formatted into the share_text string resource and sent as
                    // plain text through an app chooser.
                    val shareText = resources.getString(R.string.share_text, uri.toString())
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, shareText)
                    startActivity(Intent.createChooser(intent, ""))
                    val event = ShareAppEvent()
                    LogManager.logEvent(event)
                }
                getString(R.string.pref_key_support) -> {
                    val email = resources.getString(R.string.support_email)
                    val subject = resources.getString(R.string.support_subject)
                    val nL = '\n'
                    val text = deviceInfo.info
                    // The body starts with a newline before the device info. For example, info "A"
                    // becomes "\nA".
                    val text1 = buildString {
                        append(nL)
                        append(text)
                    }

                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.type = "plain/text"
                    // EXTRA_EMAIL takes an array of addresses, hence the one-element array.
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                    intent.putExtra(Intent.EXTRA_TEXT, text1)
                    startActivity(Intent.createChooser(intent, ""))

                    val event = ContactSupportEvent("Settings")
                    LogManager.logEvent(event)
                }
            }
            true
        }
        premiumPref?.onPreferenceClickListener = preferenceClickListener
        helpPref?.onPreferenceClickListener = preferenceClickListener
        ratePref?.onPreferenceClickListener = preferenceClickListener
        loginPref?.onPreferenceClickListener = preferenceClickListener
        logoutPref?.onPreferenceClickListener = preferenceClickListener
        sharePref?.onPreferenceClickListener = preferenceClickListener
        supportPref?.onPreferenceClickListener = preferenceClickListener

        // The debug category has its own listener. It skips the fragment check and always
        // navigates to the debug activity.
        categoryDebugPref?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            findNavController().navigateSafe(
                ActionOnlyNavDirections(R.id.action_settingsFragment_to_debugActivity)
            )
            true
        }
    }

    /**
     * Analytics.attach is called before the superclass attach, so it runs ahead of anything
     * super.onAttach triggers.
     */
    override fun onAttach(context: Context) {
        Analytics.attach(this)
        super.onAttach(context)
    }

    /**
     * Sets the switch from view-model state, then reschedules every notification once per observed
     * emission. Setting isChecked in code does not call the change listener, so this neither logs
     * a settings event nor loops back into the view model. The coroutine runs in the fragment's
     * lifecycle scope and is cancelled when the fragment is destroyed.
     */
    private fun updateSwitch(preference: SwitchPreference?, value: Boolean) {
        preference?.isChecked = value
        lifecycle.coroutineScope.launch { notificationScheduler.rescheduleAll() }
    }

    /**
     * Supplies the labels for both the new and old values of switch events.
     */
    private fun onOffText(value: Boolean): String = if (value) "On" else "Off"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view event is logged only when no saved state is passed in, so a view rebuilt from
        // saved state does not log it again.
        if(savedInstanceState == null) {
            LogManager.logEvent(SettingsViewEvent("None"))
        }

        val authFlow = viewModel.authFlow

        // Visibility follows the pair of auth flag and user info. Auth off hides the category and
        // both rows; auth on with no user shows only login; auth on with a user shows only logout.
        observeFragmentLiveDataSafe(this, authFlow.asLiveData()) { (isAuthEnabled, userInfo) ->
            categoryAuthPref?.isVisible = isAuthEnabled
            loginPref?.isVisible = isAuthEnabled && userInfo == null
            logoutPref?.isVisible = isAuthEnabled && userInfo != null
        }
        // The premium category is shown only while isPremium is false.
        observeFragmentLiveDataSafe(this, viewModel.isPremium) { categoryPremiumPref?.isVisible = !it }
        // Booleans are written back as "true" or "false", the same strings the unit listeners
        // parse.
        observeFragmentLiveDataSafe(this, viewModel.isWeightMetric) { weightPref?.value = it.toString() }
        observeFragmentLiveDataSafe(this, viewModel.isHeightMetric) { heightPref?.value = it.toString() }
        // Any emission of these seven values also triggers a full notification reschedule through
        // updateSwitch.
        observeFragmentLiveDataSafe(this, viewModel.fastEndsEnabled) { updateSwitch(fastEndsPref, it) }
        observeFragmentLiveDataSafe(this, viewModel.fastHalfEnabled) { updateSwitch(fastHalfPref, it) }
        observeFragmentLiveDataSafe(this, viewModel.fastStartsEnabled) { updateSwitch(fastStartsPref, it) }
        observeFragmentLiveDataSafe(this, viewModel.fiveHourEnabled) { updateSwitch(fivePref, it) }
        observeFragmentLiveDataSafe(this, viewModel.tenHourEnabled) { updateSwitch(tenPref, it) }
        observeFragmentLiveDataSafe(this, viewModel.windowClosedEnabled) { updateSwitch(windowClosedPref, it) }
        observeFragmentLiveDataSafe(this, viewModel.windowOpenedEnabled) { updateSwitch(windowOpenedPref, it) }

        observeFragmentLiveDataSafe(this, viewModel.onboardingEvent) { event ->
            val (type, forceOnboarding) = event
            // Only the two quiz types navigate. "quiz" sets fullQuestions to true, "quiz_short"
            // sets it to false, and forceOnboarding is passed as showHealthNotice. Any other type
            // shows a toast containing the whole event.
            if (type == "quiz" || type == "quiz_short") {
                val isOnboardingAnimated = type == "quiz"
                findNavController().navigateSafe(
                    SettingsActions.create(
                        fromSettings = true,
                        fullQuestions = isOnboardingAnimated,
                        showHealthNotice = forceOnboarding
                    )
                )
            } else {
                Toast.makeText(context, "Unknown OnBoarding type: $event", Toast.LENGTH_SHORT).show()
            }
        }

        observeFragmentLiveDataSafe(this, viewModel.challengeTutorialEvent) {
            findNavController().navigateSafe(
                ActionOnlyNavDirections(R.id.action_settingsFragment_to_challengeTutorialFragment)
            )
        }

        observeFragmentLiveDataSafe(this, viewModel.fastingPeriodPopupEvent) {
            // The cast requires the host activity to be MainActivity; any other host throws
            // ClassCastException when this event arrives.
            FastingPeriodDialog(
                activity as MainActivity,
                it,
                OpenDebugAction(this)
            ).show()
        }

        observeFragmentLiveDataSafe(this, viewModel.weightMotivationEvent) {
            findNavController().navigateSafe(SettingsActions.WeightMotivationAction(it))
        }

        // Every emission launches a new WaterNotificationsToggle run in the fragment's lifecycle
        // scope.
        observeFragmentLiveDataSafe(this, viewModel.remindersEnabled) { value ->
            lifecycle.coroutineScope.launch { WaterNotificationsToggle(this@PreferencesFragment, value).execute() }
        }
    }
}

/**
 * Turns a string resource id into a preference key and looks it up. Returns null when no
 * preference on the screen has that key.
 */
private fun PreferenceFragmentCompat.findPref(@StringRes prefId: Int): Preference? {
    return findPreference(getString(prefId))
}

/**
 * Delegates to the aliased isSafe extension; the listeners above treat false as the signal to do
 * nothing.
 */
private fun isFragmentSafe(fragment: Fragment): Boolean = fragment.isSafe()

/**
 * Forwards to the aliased observeSafe extension on the given fragment, passing the same LiveData
 * and action.
 */
private fun <T> observeFragmentLiveDataSafe(fragment: Fragment, liveData: LiveData<T>, action: (T) -> Unit) =
    fragment.observeSafe(liveData, action)
