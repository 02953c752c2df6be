/*
 * Backs a settings screen by exposing stored preference flags as LiveData, turning local
 * broadcasts into one-shot UI events, and running each setting change in a coroutine. Each Boolean
 * key is observed from the store on the IO dispatcher and handed to the screen as LiveData. Each
 * toggle call launches a helper object that is given this view model. The broadcast receiver is
 * the shared state between init, which registers it for four actions, and onCleared, which
 * unregisters it. The nested flow classes map DataStore Preferences snapshots to Booleans and
 * forward values that must not be null.
 */
package app.settings.preference

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.asLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.auth.model.User
import app.auth.service.AuthService
import app.core.sos.Analytics
import app.dashboard.bubble.FastingPeriod
import app.data.preferences.PreferenceStore
import app.ui.util.SingleEventLiveData
import com.brivirel.fasting.tracker.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The store and auth service are public vals, so anything holding this view model can read them.
 */
class PreferenceViewModel(
    application: Application,
    val dataStore: PreferenceStore,
    val authService: AuthService
) : BaseViewModel(application) {

    /**
     * Each flag below is its own observation of one key. flowOn moves the store reads onto the IO
     * dispatcher, and asLiveData collects only while the LiveData has active observers, so later
     * writes to the key reach the screen as they land.
     */
    val isPremium = dataStore.observe<Boolean>(dataStore.keys.premium).flowOn(Dispatchers.IO).asLiveData()
    val isWeightMetric = dataStore.observe<Boolean>(dataStore.keys.weightUnitKg).flowOn(Dispatchers.IO).asLiveData()
    val isHeightMetric = dataStore.observe<Boolean>(dataStore.keys.heightUnitCm).flowOn(Dispatchers.IO).asLiveData()
    val fastEndsEnabled = dataStore.observe<Boolean>(dataStore.keys.nFastEnd).flowOn(Dispatchers.IO).asLiveData()
    val fastHalfEnabled = dataStore.observe<Boolean>(dataStore.keys.nHalfFast).flowOn(Dispatchers.IO).asLiveData()
    val fastStartsEnabled = dataStore.observe<Boolean>(dataStore.keys.nFastStart).flowOn(Dispatchers.IO).asLiveData()
    val fiveHourEnabled = dataStore.observe<Boolean>(dataStore.keys.nFive).flowOn(Dispatchers.IO).asLiveData()
    val tenHourEnabled = dataStore.observe<Boolean>(dataStore.keys.nTen).flowOn(Dispatchers.IO).asLiveData()
    val windowClosedEnabled = dataStore.observe<Boolean>(dataStore.keys.nWindowClosed).flowOn(Dispatchers.IO).asLiveData()
    val windowOpenedEnabled = dataStore.observe<Boolean>(dataStore.keys.nWindowOpened).flowOn(Dispatchers.IO).asLiveData()
    val remindersEnabled = dataStore.observe<Boolean>(dataStore.keys.nWeightLog).flowOn(Dispatchers.IO).asLiveData()

    /**
     * These one-shot events are fed only by the receiver below. The onboarding pair carries the
     * requested type together with the stored onboardingFinished flag.
     */
    val onboardingEvent = SingleEventLiveData<Pair<String, Boolean>>()
    val challengeTutorialEvent = SingleEventLiveData<Unit>()
    val fastingPeriodPopupEvent = SingleEventLiveData<FastingPeriod>()
    val weightMotivationEvent = SingleEventLiveData<Int>()

    /**
     * This must be declared above init. Kotlin runs property initializers and init blocks in
     * source order, so moving it below would hand registerReceiver a null receiver.
     */
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The work runs in a coroutine so the onboarding branch can suspend on the store read,
            // while onReceive itself returns at once.
            scope.launch {
                // A null intent or action ends the coroutine with no effect. An action with no
                // matching branch also falls through and posts nothing.
                val intentAction = intent?.action ?: return@launch
                when (intentAction) {
                    "com.brivirel.fasting.tracker.ACTION_SHOW_FASTING_PERIOD_POPUP" -> {
                        // The extra must be the exact name of a FastingPeriod constant, since
                        // valueOf throws for any other string. A missing extra posts nothing.
                        intent.getStringExtra("enum_name")?.let { enumName ->
                            fastingPeriodPopupEvent.value = FastingPeriod.valueOf(enumName)
                        }
                    }
                    "com.brivirel.fasting.tracker.ACTION_SHOW_CHALLENGE_TUTORIAL" -> {
                        // Unit only signals the event; there is no payload.
                        challengeTutorialEvent.value = Unit
                    }
                    "com.brivirel.fasting.tracker.SHOW_ONBOARDING" -> {
                        // A missing type extra ends the coroutine, so no onboarding event is
                        // posted.
                        val ctaTypeString =
                            intent.getStringExtra("type") ?: return@launch
                        // Pairs the requested onboarding type with the stored flag
                        val isReopen = dataStore
                            .observe<Boolean>(dataStore.keys.onboardingFinished)
                            .flowOn(Dispatchers.IO)
                            .first()
                        // first() takes the flag as stored right now and stops collecting, so
                        // later changes do not post again. For example, type "a" with onboarding
                        // finished posts ("a", true).
                        onboardingEvent.value = ctaTypeString to isReopen
                    }
                    "com.brivirel.fasting.tracker.ACTION_SHOW_WEIGHT_MOTIVATION_DIALOG" -> {
                        // getIntExtra returns the given fallback of 1011 when the broadcast
                        // carries no motivation_id.
                        val motivationId = intent.getIntExtra("motivation_id", 1011)
                        weightMotivationEvent.value = motivationId
                    }
                }
            }
        }
    }

    init {
        // One filter holds all four actions the receiver handles. A new action needs both an
        // addAction here and a branch in onReceive, or it is never delivered or never handled.
        with(IntentFilter()) {
            addAction("com.brivirel.fasting.tracker.ACTION_SHOW_FASTING_PERIOD_POPUP")
            addAction("com.brivirel.fasting.tracker.ACTION_SHOW_CHALLENGE_TUTORIAL")
            addAction("com.brivirel.fasting.tracker.SHOW_ONBOARDING")
            addAction("com.brivirel.fasting.tracker.ACTION_SHOW_WEIGHT_MOTIVATION_DIALOG")
            // This returns the filter from with, so the also block receives it.
            this
        }.also {
            // Because the receiver is registered with the local manager, only broadcasts sent
            // through LocalBroadcastManager in this process arrive.
            LocalBroadcastManager.getInstance(context).registerReceiver(actionReceiver, it)
        }
    }

    /**
     * Whether sign-in is offered (the web-login switch) with the signed-in user, or null while
     * nobody is signed in.
     */
    val authFlow: Flow<Pair<Boolean, User?>> = combine(
        authService.currentUserFlow.map<User, User?> { it }.catch { emit(null) },
        LoginFlow(LoginStatusFlow(dataStore.dataStore.data, dataStore.keys.webLoginEnabled))
    ) { user, loggedIn -> LoginCombiner()(user, loggedIn) }

    /**
     * Each setter starts a coroutine through launch and hands this view model and the new value to
     * a helper object, which it then invokes with ().
     */
    fun changeWeightUnit(enabled: Boolean) { launch { ChangeWeightUnit(this@PreferenceViewModel, enabled)() } }
    fun changeHeightUnit(enabled: Boolean) { launch { ChangeHeightUnit(this@PreferenceViewModel, enabled)() } }
    fun notificationWeightLog(enabled: Boolean) { launch { NotificationWeightLog(this@PreferenceViewModel, enabled)() } }
    fun notificationsFastEnds(enabled: Boolean) { launch { NotificationsFastEnds(this@PreferenceViewModel, enabled)() } }
    fun notificationsFastHalf(enabled: Boolean) { launch { NotificationsFastHalf(this@PreferenceViewModel, enabled)() } }
    fun notificationsFastStarts(enabled: Boolean) { launch { NotificationsFastStarts(this@PreferenceViewModel, enabled)() } }
    fun notificationsFive(enabled: Boolean) { launch { NotificationsFive(this@PreferenceViewModel, enabled)() } }
    /**
     * These three run their helper through execute() rather than through invoke.
     */
    fun notificationsTenToggle(enabled: Boolean) { launch { NotificationsTenToggle(this@PreferenceViewModel, enabled).execute() } }
    fun notificationsWindowClosedToggle(enabled: Boolean) { launch { NotificationsWindowClosedToggle(this@PreferenceViewModel, enabled).execute() } }
    fun notificationsWindowOpenedToggle(enabled: Boolean) { launch { NotificationsWindowOpenedToggle(this@PreferenceViewModel, enabled).execute() } }
    /**
     * Inside the launch lambda, this is the lambda's receiver and is passed first. The view model
     * is passed separately through the labeled this, followed by the callback.
     */
    fun logoutAction(onLogout: () -> Unit) { launch { LogoutAction(this, this@PreferenceViewModel, onLogout)() } }

    /**
     * Opens the subscription screen that the offers' chooser picks for the source.
     */
    fun openPremium(source: String) = Analytics.trackEvent(source)

    override fun onCleared() {
        super.onCleared()
        // This drops the exact receiver instance registered in init. The anonymous receiver refers
        // to this view model's scope and events, so leaving it registered would keep the view
        // model reachable from the manager.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(actionReceiver)
    }

    // Passes each upstream value on, failing on null.
    class ForwardingFlow12(private val upstream: Flow<Boolean?>) : Flow<Boolean> {

        /**
         * The collector is inner so each one is tied to its flow instance; its only state is the
         * downstream collector.
         */
        inner class ForwardingCollector12(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
            /**
             * A null from upstream throws NullPointerException here. The exception propagates out
             * of collect and ends that collection.
             */
            override suspend fun emit(value: Boolean?) = downstream.emit(value!!)
        }

        /**
         * The flow is cold, so each collect call wraps the new collector and starts a fresh
         * upstream collection.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(ForwardingCollector12(collector))
    }

    // Reads the key's value from each preferences snapshot, falling back to the key's default;
    // anything that is not a Boolean is emitted as null.
    class PreferenceFlow13(private val upstream: Flow<androidx.datastore.preferences.core.Preferences>, private val key: PreferenceKey<*>) : Flow<Boolean?> {
        /**
         * The collector is inner so emit can read the outer flow's key.
         */
        inner class PreferenceCollector13(private val downstream: FlowCollector<Boolean?>) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
            /**
             * Subclassing TypeToken keeps Boolean as the generic type that Gson deserializes into.
             */
            private inner class BooleanTypeToken13 : TypeToken<Boolean>()

            override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
                /**
                 * For a StringKey, a stored "true" parses to true, a stored "null" parses to null
                 * and falls back to the default, and an absent entry takes the default directly.
                 * The trailing as? Boolean turns any non-Boolean result, such as a string set,
                 * into null.
                 */
                val result: Boolean? = when (key) {
                    is PreferenceKey.GenericKey -> value[key.key] ?: (key.defaultValue as? Boolean)
                    is PreferenceKey.StringKey -> {
                        // A new Gson instance is built for every snapshot that reaches a
                        // StringKey.
                        val gson: Gson = Gson()
                        try {
                            val json = value[key.key2]
                            if (json != null) {
                                gson.fromJson<Boolean>(json, BooleanTypeToken13().type) ?: key.defaultValue
                            } else {
                                key.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            // An IllegalStateException thrown while reading also yields the key's
                            // default.
                            key.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
                } as? Boolean
                /**
                 * This emits once per snapshot, null included, so downstream sees repeated values
                 * whenever any other key in the store changes.
                 */
                downstream.emit(result)
            }
        }
        /**
         * Each collection maps every upstream snapshot through a new collector bound to this
         * flow's key.
         */
        override suspend fun collect(collector: FlowCollector<Boolean?>) = upstream.collect(PreferenceCollector13(collector))
    }

    // Passes each upstream value on, failing on null.
    class ForwardingFlow14(private val upstream: Flow<Boolean?>) : Flow<Boolean> {

        inner class ForwardingCollector14(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
            /**
             * This has the same null rule as ForwardingCollector12: a null value throws before
             * anything reaches downstream.
             */
            override suspend fun emit(value: Boolean?) = downstream.emit(value!!)
        }

        /**
         * Every collect wraps its collector afresh; no state is shared between collections.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(ForwardingCollector14(collector))
    }

    // Reads the key's value from each preferences snapshot, falling back to the key's default;
    // anything that is not a Boolean is emitted as null.
    class PreferenceFlow15(private val upstream: Flow<androidx.datastore.preferences.core.Preferences>, private val key: PreferenceKey<*>) : Flow<Boolean?> {
        /**
         * The mapping matches PreferenceCollector13, using this flow's own key.
         */
        inner class PreferenceCollector15(private val downstream: FlowCollector<Boolean?>) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
            private inner class BooleanTypeToken15 : TypeToken<Boolean>()

            override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
                /**
                 * For a GenericKey with nothing stored and a default of false, this emits false.
                 * If the default is not a Boolean, the inner as? gives null, and so does the
                 * result.
                 */
                val result: Boolean? = when (key) {
                    is PreferenceKey.GenericKey -> value[key.key] ?: (key.defaultValue as? Boolean)
                    is PreferenceKey.StringKey -> {
                        val gson: Gson = Gson()
                        try {
                            val json = value[key.key2]
                            if (json != null) {
                                gson.fromJson<Boolean>(json, BooleanTypeToken15().type) ?: key.defaultValue
                            } else {
                                key.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            key.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
                } as? Boolean
                /**
                 * Snapshots where the key did not change still emit here.
                 */
                downstream.emit(result)
            }
        }
        override suspend fun collect(collector: FlowCollector<Boolean?>) = upstream.collect(PreferenceCollector15(collector))
    }

    // Passes each upstream value on, failing on null.
    class ForwardingFlow16(private val upstream: Flow<Boolean?>) : Flow<Boolean> {

        inner class ForwardingCollector16(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
            /**
             * Non-null values pass straight through, and null throws NullPointerException.
             */
            override suspend fun emit(value: Boolean?) = downstream.emit(value!!)
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(ForwardingCollector16(collector))
    }

    // Reads the key's value from each preferences snapshot, falling back to the key's default;
    // anything that is not a Boolean is emitted as null.
    class PreferenceFlow17(private val upstream: Flow<androidx.datastore.preferences.core.Preferences>, private val key: PreferenceKey<*>) : Flow<Boolean?> {
        /**
         * The mapping matches the other preference collectors.
         */
        inner class PreferenceCollector17(private val downstream: FlowCollector<Boolean?>) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
            private inner class BooleanTypeToken17 : TypeToken<Boolean>()

            override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
                val result: Boolean? = when (key) {
                    is PreferenceKey.GenericKey -> value[key.key] ?: (key.defaultValue as? Boolean)
                    is PreferenceKey.StringKey -> {
                        val gson: Gson = Gson()
                        try {
                            val json = value[key.key2]
                            if (json != null) {
                                // Gson gives null for the JSON literal null, and the elvis
                                // operator then returns the key's default.
                                gson.fromJson<Boolean>(json, BooleanTypeToken17().type) ?: key.defaultValue
                            } else {
                                key.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            key.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
                } as? Boolean
                /**
                 * The result is emitted per snapshot without removing repeats.
                 */
                downstream.emit(result)
            }
        }
        /**
         * Collecting starts one upstream collection for each collector.
         */
        override suspend fun collect(collector: FlowCollector<Boolean?>) = upstream.collect(PreferenceCollector17(collector))
    }

    // Passes each upstream value on, failing on null.
    class ForwardingFlow18(private val upstream: Flow<Boolean?>) : Flow<Boolean> {

        inner class ForwardingCollector18(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
            /**
             * A null value throws here and ends collection; any other value is forwarded
             * unchanged.
             */
            override suspend fun emit(value: Boolean?) = downstream.emit(value!!)
        }

        /**
         * Each collect call wraps the given collector and collects upstream once.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(ForwardingCollector18(collector))
    }

}
