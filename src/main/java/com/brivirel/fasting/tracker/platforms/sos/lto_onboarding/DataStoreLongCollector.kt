/*
 * Turns each Preferences snapshot into a nullable Long for the downstream collector, using the key
 * of the owning DataStoreLongFlow. The kind of key decides the lookup: generic keys are read
 * directly, string keys hold JSON that Gson parses, and set keys read a string set. A missing
 * entry falls back to the key's default.
 */
package com.brivirel.fasting.tracker.platforms.sos.lto_onboarding

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

class DataStoreLongCollector(private val collector: FlowCollector<Long?>, private val flow: DataStoreLongFlow) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val key = flow.key
        val result = when (key) {
            is PreferenceKey.GenericKey<*> -> value[key.key] ?: key.defaultValue
            is PreferenceKey.StringKey<*> -> {
                val gson = Gson()
                try {
                    val json = value[key.key2]
                    if (json != null) {
                        // LongTypeToken makes Gson read the JSON as a Long, so "1700" yields
                        // 1700L; the JSON literal null yields null, which falls back to
                        // defaultValue.
                        gson.fromJson<Any?>(json, LongTypeToken().type) ?: key.defaultValue
                    } else {
                        key.defaultValue
                    }
                } catch (e: IllegalStateException) {
                    // Only IllegalStateException is caught here; any other exception thrown by
                    // fromJson reaches whoever collects the flow.
                    key.defaultValue
                }
            }
            is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
        }
        // values of any other type are passed on as null
        collector.emit(result as? Long)
    }
}
