package app.velralio

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceStore

/**
 * Keys read by SubsScreenVariantChooser that PreferenceStore.PreferenceKeys does not hold. Nothing
 * in the app writes them, so they read their defaults: no cancel-survey offer, no LTO started or
 * active, and the first-start layout for "First Start".
 */
private val cancelSurvey = PreferenceKey.GenericKey(booleanPreferencesKey("CANCEL_SURVEY_OFFER"), false)
private val ltoStart = PreferenceKey.GenericKey(booleanPreferencesKey("LTO_START"), false)
private val ltoActive = PreferenceKey.GenericKey(booleanPreferencesKey("LTO_ACTIVE"), false)
private val firstStart = PreferenceKey.GenericKey(intPreferencesKey("FIRST_START_VARIANT"), 1)

val PreferenceStore.PreferenceKeys.cancelSurveyKey: PreferenceKey.GenericKey<Boolean> get() = cancelSurvey
val PreferenceStore.PreferenceKeys.ltoStartKey: PreferenceKey.GenericKey<Boolean> get() = ltoStart
val PreferenceStore.PreferenceKeys.ltoActiveKey: PreferenceKey.GenericKey<Boolean> get() = ltoActive
val PreferenceStore.PreferenceKeys.firstStartKey: PreferenceKey.GenericKey<Int> get() = firstStart
