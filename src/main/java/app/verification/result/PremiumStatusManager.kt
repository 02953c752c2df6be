/*
 * Receives verification results, publishes each one to observers, and stores premium flags derived
 * from it in a preference store. onVerified works out whether a verification, an in-app purchase
 * or a subscription is active. It then starts a background coroutine that runs
 * updatePurchasesStatus, which writes the in-app and subscription flags before updatePremiumStatus
 * combines the billing result with a stored force flag and compares it to the stored premium
 * value. After that, a changed distribution config is copied into AppConfig.premiumConfiguration
 * and the available module initializers are notified. Stored values are read through nested
 * private Flow wrappers that map a Preferences snapshot to a Boolean and then require it to be
 * non-null.
 */
package app.verification.result

import app.core.AppConfig
import app.core.AppContext
import app.data.preferences.PreferenceKey
import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceStore
import app.deeplink.FeatureFlags
import e.b.c.module.ModuleType
import app.tracking.api.AnalyticsIdentifiers
import app.tracking.api.AppRestarter
import app.ui.util.SingleEventLiveData
import app.verification.listener2.VerificationListener
import com.brivirel.android.verification.data.VerificationResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * Listens for verifications; dataStore holds every premium flag, and stateProvider.isEnabled
 * decides whether forcePremium is consulted.
 */
class PremiumStatusManager(
    private val dataStore: PreferenceStore,
    private val stateProvider: FeatureFlags
) : VerificationListener {

    val verificationLiveData = SingleEventLiveData<VerificationResult>()

    override fun onVerified(verificationResult: VerificationResult) {
        // The result is posted before the background work is launched, so observers can see it
        // before any stored flag changes.
        verificationLiveData.value = verificationResult

        val activeVerifications = ActiveVerificationHolder(verificationResult)
        // Each flag is true only when the matching holder field is non-null. The in-app and
        // subscription flags are passed as non-null Booleans, so updatePurchasesStatus writes both
        // of them every time.
        val isPremium = activeVerifications.activeVerification != null
        val isPremiumDueToInApp = activeVerifications.activeInApp != null
        val isPremiumDueToSubscriptions = activeVerifications.activeSubscription != null

        // The writes and the config switch run in GlobalScope, so onVerified returns at once and
        // the work is not tied to any caller's lifecycle.
        GlobalScope.launch {
            updatePurchasesStatus(isPremium, isPremiumDueToInApp, isPremiumDueToSubscriptions)

            // Only the first in-app entry's productId is used. It is null when there is no
            // purchasesVerification or no in-apps, and setProductId is then skipped.
            val verificationResponseProductId = verificationResult.purchasesVerification?.inapps?.firstOrNull()?.productId
            val newConfiguration = AppConfig.infrastructureConfigProvider.distributionConfig
            // The switch runs only when the provided config differs from the current one, so
            // repeated verifications with the same config reach neither setProductId nor restart.
            if (AppConfig.premiumConfiguration != newConfiguration) {
                Timber.d("premium configuration change requested: " + AppConfig.premiumConfiguration + " -> " + newConfiguration)
                AppConfig.premiumConfiguration = newConfiguration

                // Each module initializer may be null, in which case its step is skipped.
                ModuleType.Am4.moduleInitializer?.let { moduleInitializer ->
                    verificationResponseProductId?.let { productId ->
                        (moduleInitializer as AnalyticsIdentifiers).setProductId(productId)
                    }
                }

                ModuleType.Web.moduleInitializer?.let { moduleInitializer ->
                    (moduleInitializer as AppRestarter).restart(AppContext.app)
                }
            }
        }
    }

    /**
     * Writes the premium key unconditionally; updatePremiumStatus calls it only when the value
     * would change.
     */
    suspend fun setPremium(isPremium: Boolean) {
        with(dataStore) { putValue(keys.premium, isPremium) }
        Timber.d("Premium status changed to $isPremium")
    }

    /**
     * Always records the raw billing value under billingPremium, then works out the effective
     * value. Example: isPremium=false, flag enabled, forcePremium stored true and premium stored
     * false give finalIsPremium=true and a write of true. Had premium already been true, the
     * method would return at the equality check without writing.
     */
    suspend fun updatePremiumStatus(isPremium: Boolean) {
        Timber.d("newPremiumStatus $isPremium")
        with(dataStore) { putValue(keys.billingPremium, isPremium) }
        var finalIsPremium = isPremium
        if (stateProvider.isEnabled) {
            // A stored cached premium flag can only raise the status to premium
            Timber.d("Reading ${dataStore.keys.forcePremium.key.name} from DataStore")
            val isNextPremiumFlow = with(dataStore) {
                FilteredPremiumFlow(MappedPremiumFlow(dataStore.data, keys.forcePremium)).flowOn(Dispatchers.IO)
            }
            // first() collects until the store emits once and then cancels, so this reads a single
            // snapshot. A null mapped value throws inside FilteredPremiumFlow instead of
            // returning.
            val isNextPremium = isNextPremiumFlow.first()
            if (isNextPremium) {
                finalIsPremium = true
            }
        }
        Timber.d("Reading ${dataStore.keys.premium.key.name} from DataStore")
        // Same mapping chain as the forcePremium read, applied to the premium key; flowOn moves
        // the upstream reading and mapping onto Dispatchers.IO.
        val dataStoreValueFlow = with(dataStore) { FilteredPreferenceFlow(PreferenceFlow(dataStore.data, keys.premium)).flowOn(Dispatchers.IO) }
        val oldPremiumStatus = dataStoreValueFlow.first()
        Timber.d("oldPremiumStatus $oldPremiumStatus")
        if (finalIsPremium == oldPremiumStatus) return
        setPremium(finalIsPremium)
        Timber.d("setPremium $finalIsPremium")
    }

    suspend fun updatePurchasesStatus(
        isPremium: Boolean,
        isPremiumDueToInApp: Boolean?,
        isPremiumDueToSubscriptions: Boolean?
    ) {
        // Both purchase flags are written before updatePremiumStatus, so they are stored even when
        // the premium value turns out to be unchanged.
        isPremiumDueToInApp?.let { dataStore.putValue(dataStore.keys.hasInappPremium, it) }
        isPremiumDueToSubscriptions?.let { dataStore.putValue(dataStore.keys.hasSubscriptionPremium, it) }
        updatePremiumStatus(isPremium)
    }

    // A Flow that maps a Preferences to a boolean value
    private class PreferenceFlow(
        private val flow: Flow<Preferences>,
        private val key: PreferenceKey<*>
    ) : Flow<Boolean?> {
        @Suppress("UNCHECKED_CAST")
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            // Collection is lazy: nothing is read upstream until collect is called, and each
            // Preferences emission is then mapped and forwarded in order.
            val valueMappingCollector = PreferenceMappingCollector(collector, key)
            flow.collect(valueMappingCollector)
        }

        private class PreferenceMappingCollector(
            private val collector: FlowCollector<Boolean?>,
            private val key: PreferenceKey<*>
        ) : FlowCollector<Preferences> {
            @Suppress("UNCHECKED_CAST")
            override suspend fun emit(value: Preferences) {
                val gson = Gson()
                // The key's type decides which stored entry is read, and a missing entry falls
                // back to the key's default. For StringKey the stored string is parsed as JSON, so
                // the text true yields true; an IllegalStateException during parsing also yields
                // the default.
                val emittedValue = when (key) {
                    is PreferenceKey.GenericKey -> value[key.key] ?: key.defaultValue
                    is PreferenceKey.StringKey -> {
                        try {
                            val jsonString = value[key.key2]
                            jsonString?.let {
                                gson.fromJson(it, object : TypeToken<Boolean>() {}.type) ?: key.defaultValue
                            } ?: key.defaultValue
                        } catch (e: java.lang.IllegalStateException) {
                            key.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
                }
                // as? Boolean turns any non-Boolean result, such as a string set, into null rather
                // than throwing at this point.
                collector.emit(emittedValue as? Boolean)
            }
        }
    }

    // A Flow that requires every value of a boolean Flow to be non-null
    private class FilteredPreferenceFlow(
        private val flow: Flow<Boolean?>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val filteringCollector = FilteringPreferenceCollector(collector)
            flow.collect(filteringCollector)
        }

        private class FilteringPreferenceCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                // value!! throws NullPointerException on null, which ends collection and
                // propagates out of first() to the caller of updatePremiumStatus.
                collector.emit(value!!)
            }
        }
    }

    /**
     * Maps each Preferences snapshot to a Boolean in the same way as PreferenceFlow;
     * updatePremiumStatus uses it for the forcePremium key.
     */
    private class MappedPremiumFlow(
        private val flow: Flow<Preferences>,
        private val key: PreferenceKey<*>
    ) : Flow<Boolean?> {
        @Suppress("UNCHECKED_CAST")
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            val valueMappingCollector = ValueMappingCollector(collector, key)
            flow.collect(valueMappingCollector)
        }

        private class ValueMappingCollector(
            private val collector: FlowCollector<Boolean?>,
            private val key: PreferenceKey<*>
        ) : FlowCollector<Preferences> {
            @Suppress("UNCHECKED_CAST")
            override suspend fun emit(value: Preferences) {
                val gson = Gson()
                // Same per-key lookup and defaulting as PreferenceMappingCollector, including the
                // JSON parse for StringKey.
                val emittedValue = when (key) {
                    is PreferenceKey.GenericKey -> value[key.key] ?: key.defaultValue
                    is PreferenceKey.StringKey -> {
                        try {
                            val jsonString = value[key.key2]
                            jsonString?.let {
                                gson.fromJson(it, object : TypeToken<Boolean>() {}.type) ?: key.defaultValue
                            } ?: key.defaultValue
                        } catch (e: java.lang.IllegalStateException) {
                            key.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
                }
                collector.emit(emittedValue as? Boolean)
            }
        }
    }

    /**
     * Applies the same non-null requirement as FilteredPreferenceFlow to the forcePremium values.
     */
    private class FilteredPremiumFlow(
        private val flow: Flow<Boolean?>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val filteringCollector = FilteringCollector(collector)
            flow.collect(filteringCollector)
        }

        private class FilteringCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                // A null forcePremium mapping throws here, so the read of forcePremium fails
                // instead of treating null as false.
                collector.emit(value!!)
            }
        }
    }

}
