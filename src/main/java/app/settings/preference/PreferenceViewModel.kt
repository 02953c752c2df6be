package app.settings.preference

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceViewModel {

    // Passes each upstream value on, failing on null.
    class ForwardingFlow12(private val upstream: Flow<Boolean?>) : Flow<Boolean> {

        inner class ForwardingCollector12(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
            /**
             * The !! throws NullPointerException, which ends collection with that exception rather
             * than skipping the value.
             */
            override suspend fun emit(value: Boolean?) = downstream.emit(value!!)
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(ForwardingCollector12(collector))
    }

    // Reads the key's value from each preferences snapshot, falling back to the key's default;
    // anything that is not a Boolean is emitted as null.
    class PreferenceFlow13(private val upstream: Flow<androidx.datastore.preferences.core.Preferences>, private val key: PreferenceKey) : Flow<Boolean?> {
        inner class PreferenceCollector13(private val downstream: FlowCollector<Boolean?>) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
            /**
             * A subclass keeps the Boolean type argument at runtime, so Gson gets a concrete Type
             * to decode into.
             */
            private inner class BooleanTypeToken13 : TypeToken<Boolean>()

            override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
                /**
                 * The trailing as? Boolean covers every branch, so any non-Boolean result, default
                 * included, becomes null.
                 */
                val result: Boolean? = when (key) {
                    is PreferenceKey.GenericKey -> value.b(key.key) ?: (key.defaultValue as? Boolean)
                    is PreferenceKey.StringKey -> {
                        val gson: Gson = Gson()
                        try {
                            // This cast throws ClassCastException for a stored non-String value,
                            // and only IllegalStateException is caught below.
                            val json = value.b(key.key) as String?
                            if (json != null) {
                                // Decoding "false" gives false; decoding "null" gives null, so the
                                // key's default is used.
                                gson.fromJson<Boolean>(json, BooleanTypeToken13().type) ?: key.defaultValue
                            } else {
                                key.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            // The default also goes through as? Boolean, so a non-Boolean default
                            // is emitted as null.
                            key.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> value.b(key.key) as Set<String>? ?: key.defaultValue
                } as? Boolean
                /**
                 * Null is emitted, not dropped, so a ForwardingFlow wrapping this flow fails on
                 * it.
                 */
                downstream.emit(result)
            }
        }
        /**
         * Nothing runs until collect is called, and each call collects upstream again with its own
         * collector.
         */
        override suspend fun collect(collector: FlowCollector<Boolean?>) = upstream.collect(PreferenceCollector13(collector))
    }

    // Passes each upstream value on, failing on null.
    class ForwardingFlow14(private val upstream: Flow<Boolean?>) : Flow<Boolean> {

        /**
         * Same null rule as ForwardingCollector12; a null from upstream ends collection with
         * NullPointerException.
         */
        inner class ForwardingCollector14(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) = downstream.emit(value!!)
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(ForwardingCollector14(collector))
    }

    // Reads the key's value from each preferences snapshot, falling back to the key's default;
    // anything that is not a Boolean is emitted as null.
    class PreferenceFlow15(private val upstream: Flow<androidx.datastore.preferences.core.Preferences>, private val key: PreferenceKey) : Flow<Boolean?> {
        inner class PreferenceCollector15(private val downstream: FlowCollector<Boolean?>) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
            private inner class BooleanTypeToken15 : TypeToken<Boolean>()

            override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
                val result: Boolean? = when (key) {
                    is PreferenceKey.GenericKey -> value.b(key.key) ?: (key.defaultValue as? Boolean)
                    is PreferenceKey.StringKey -> {
                        val gson: Gson = Gson()
                        try {
                            // As with the StringKey branch above, a non-String stored value throws
                            // here and is not caught.
                            val json = value.b(key.key) as String?
                            if (json != null) {
                                gson.fromJson<Boolean>(json, BooleanTypeToken15().type) ?: key.defaultValue
                            } else {
                                key.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            key.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> value.b(key.key) as Set<String>? ?: key.defaultValue
                } as? Boolean
                downstream.emit(result)
            }
        }
        override suspend fun collect(collector: FlowCollector<Boolean?>) = upstream.collect(PreferenceCollector15(collector))
    }

    // Passes each upstream value on, failing on null.
    class ForwardingFlow16(private val upstream: Flow<Boolean?>) : Flow<Boolean> {

        inner class ForwardingCollector16(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) = downstream.emit(value!!)
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(ForwardingCollector16(collector))
    }

    // Reads the key's value from each preferences snapshot, falling back to the key's default;
    // anything that is not a Boolean is emitted as null.
    class PreferenceFlow17(private val upstream: Flow<androidx.datastore.preferences.core.Preferences>, private val key: PreferenceKey) : Flow<Boolean?> {
        inner class PreferenceCollector17(private val downstream: FlowCollector<Boolean?>) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
            private inner class BooleanTypeToken17 : TypeToken<Boolean>()

            override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
                val result: Boolean? = when (key) {
                    is PreferenceKey.GenericKey -> value.b(key.key) ?: (key.defaultValue as? Boolean)
                    is PreferenceKey.StringKey -> {
                        val gson: Gson = Gson()
                        try {
                            // A stored value that is not a String throws here, outside the
                            // IllegalStateException fallback.
                            val json = value.b(key.key) as String?
                            if (json != null) {
                                gson.fromJson<Boolean>(json, BooleanTypeToken17().type) ?: key.defaultValue
                            } else {
                                key.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            key.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> value.b(key.key) as Set<String>? ?: key.defaultValue
                } as? Boolean
                downstream.emit(result)
            }
        }
        override suspend fun collect(collector: FlowCollector<Boolean?>) = upstream.collect(PreferenceCollector17(collector))
    }

    // Passes each upstream value on, failing on null.
    class ForwardingFlow18(private val upstream: Flow<Boolean?>) : Flow<Boolean> {

        inner class ForwardingCollector18(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) = downstream.emit(value!!)
        }

        /**
         * Each collect wraps the given collector fresh, so no state is shared between collections.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(ForwardingCollector18(collector))
    }

}
