package app.velralio

import app.data.preferences.PreferenceKey
import com.brivirel.fasting.data.preferences.PremiumSpotsData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Each Flow here wraps a Flow<d> and makes one new collector per collect call, so every collection
 * reads the key afresh. No state is shared between collections.
 */
object SubsScreenVariantChooser {

    /** Reads a boolean preference by [key], following the key's declared source type. */
    private class SubsBooleanFlow(
        val source: Flow<Preferences>,
        val key: PreferenceKey,
    ) : Flow<Boolean?> {
            override suspend fun collect(collector: FlowCollector<Boolean?>) {
                source.collect(
                    SubsBooleanCollector(collector, this))
            }
    }

    private class SubsBooleanCollector(
        private val downstream: FlowCollector<Boolean?>,
        private val owner: SubsBooleanFlow,
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val original = owner.key
            // Whatever the branch yields, `as? Boolean` turns a non-Boolean result into null
            // instead of throwing. That includes a value or default of another type. The null then
            // reaches downstream as it is.
            val result = when (original) {
                is PreferenceKey.GenericKey -> {
                    // A null lookup falls back to the key's own default. An empty preference
                    // source still emits one value per upstream element.
                    value.b(original.key) ?: original.defaultValue
                }
                is PreferenceKey.StringKey -> {
                    val gson = Gson()
                    // Only an IllegalStateException from this block is turned into the default.
                    // Any other exception thrown while parsing still goes to the collector.
                    try {
                        value.b(original.key2)?.let {
                            // The anonymous TypeToken subclass keeps the generic type at runtime,
                            // which erasure would otherwise drop. A stored string such as "true"
                            // parses to true.
                            gson.fromJson<Boolean?>(it, object : TypeToken<Boolean?>() {}.type)
                        } ?: original.defaultValue
                    } catch (e: IllegalStateException) {
                        original.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    // This branch reads through key3 and falls back to defaultValue3, not
                    // defaultValue. The cast below still requires the result to be a Boolean.
                    value.b(original.key3) ?: original.defaultValue3
                }
            } as? Boolean

            downstream.emit(result)
        }
    }

    /** Given a Boolean [source] Flow, collects it and emits its values, which must not be null. */
    private class SubsNonNullFlow(val source: Flow<Boolean?>) : Flow<Boolean?> {

        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            source.collect(SubsNonNullCollector(collector))
        }
    }

    private class SubsNonNullCollector(
        private val downstream: FlowCollector<Boolean?>,
    ) : FlowCollector<Boolean?> {

        override suspend fun emit(value: Boolean?) {
            // `!!` throws NullPointerException on the first null, which ends collection. A key
            // whose value is missing, fails to parse or has the wrong type therefore fails the
            // whole flow. It does not emit a default here.
            downstream.emit(value!!)
        }
    }

    /** Reads a boolean preference by [key], following the key's declared source type. */
    private class DeepLinkBooleanFlow(
        val source: Flow<Preferences>,
        val key: PreferenceKey,
    ) : Flow<Boolean?> {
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
         * Same lookup as SubsBooleanCollector. The two must be changed together to keep both flows
         * reading a key the same way.
         */
        override suspend fun emit(value: Preferences) {
            val original = owner.key
            val result = when (original) {
                is PreferenceKey.GenericKey -> {
                    value.b(original.key) ?: original.defaultValue
                }
                is PreferenceKey.StringKey -> {
                    val gson = Gson()
                    try {
                        value.b(original.key2)?.let {
                            gson.fromJson<Boolean?>(it, object : TypeToken<Boolean?>() {}.type)
                        } ?: original.defaultValue
                    } catch (e: IllegalStateException) {
                        original.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value.b(original.key3) ?: original.defaultValue3
                }
            } as? Boolean

            downstream.emit(result)
        }
    }

    /** Given a Boolean [source] Flow, collects it and emits its values, which must not be null. */
    private class DeepLinkNonNullFlow(val source: Flow<Boolean?>) : Flow<Boolean?> {

        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            source.collect(DeepLinkNonNullCollector(collector))
        }
    }

    private class DeepLinkNonNullCollector(
        private val downstream: FlowCollector<Boolean?>,
    ) : FlowCollector<Boolean?> {

        override suspend fun emit(value: Boolean?) {
            downstream.emit(value!!)
        }
    }

    /** Reads a list preference by [key], following the key's declared source type. */
    private class SpotConfigListFlow(
        val source: Flow<Preferences>,
        val key: PreferenceKey,
    ) : Flow<List<PremiumSpotsData>?> {
            override suspend fun collect(collector: FlowCollector<List<PremiumSpotsData>?>) {
                source.collect(
                    SpotConfigListCollector(collector, this))
            }
    }

    private class SpotConfigListCollector(
        private val downstream: FlowCollector<List<PremiumSpotsData>?>,
        private val owner: SpotConfigListFlow,
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val original = owner.key
            // Because of erasure, `as? List<PremiumSpotsData>` only checks that the result is a
            // List. Elements of another type pass through and fail only when downstream uses them.
            val result = when (original) {
                is PreferenceKey.GenericKey -> {
                    value.b(original.key) ?: original.defaultValue
                }
                is PreferenceKey.StringKey -> {
                    val gson = Gson()
                    try {
                        value.b(original.key2)?.let {
                            // The token is List<PremiumSpotsData?>, so a JSON array holding null,
                            // such as [null], gives a list with a null element. The non-null stage
                            // checks only the list itself.
                            gson.fromJson<List<PremiumSpotsData>?>(
                               it, object : TypeToken<List<PremiumSpotsData?>?>() {}.type)
                        } ?: original.defaultValue
                    } catch (e: IllegalStateException) {
                        original.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value.b(original.key3) ?: original.defaultValue3
                }
            } as? List<PremiumSpotsData>

            downstream.emit(result)
        }
    }

    /** Given a list [source] Flow, collects it and emits its values, which must not be null. */
    private class SpotConfigNonNullFlow(val source: Flow<List<PremiumSpotsData>?>) : Flow<List<PremiumSpotsData>?> {

        override suspend fun collect(collector: FlowCollector<List<PremiumSpotsData>?>) {
            source.collect(SpotConfigNonNullCollector(collector))
        }
    }

    private class SpotConfigNonNullCollector(
        private val downstream: FlowCollector<List<PremiumSpotsData>?>,
    ) : FlowCollector<List<PremiumSpotsData>?> {

        override suspend fun emit(value: List<PremiumSpotsData>?) {
            // Throws NullPointerException when the list is null, but lets an empty list through.
            downstream.emit(value!!)
        }
    }

    /** Reads a boolean preference by [key], following the key's declared source type. */
    private class LtoActiveFlow(
        val source: Flow<Preferences>,
        val key: PreferenceKey,
    ) : Flow<Boolean?> {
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
         * Same lookup as SubsBooleanCollector. It is kept in step with that and
         * DeepLinkBooleanCollector.
         */
        override suspend fun emit(value: Preferences) {
            val original = owner.key
            val result = when (original) {
                is PreferenceKey.GenericKey -> {
                    value.b(original.key) ?: original.defaultValue
                }
                is PreferenceKey.StringKey -> {
                    val gson = Gson()
                    try {
                        value.b(original.key2)?.let {
                            gson.fromJson<Boolean?>(it, object : TypeToken<Boolean?>() {}.type)
                        } ?: original.defaultValue
                    } catch (e: IllegalStateException) {
                        original.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value.b(original.key3) ?: original.defaultValue3
                }
            } as? Boolean

            downstream.emit(result)
        }
    }
}
