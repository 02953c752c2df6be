/*
 * Keeps app settings in a Jetpack DataStore of Preferences and hands them out as typed values with
 * fallback defaults. Writes go through putValue, which runs one edit per call. Reads go through
 * get, which maps each snapshot of dataStore.data to one key's value, choosing by the key's kind:
 * plain values are read directly, StringKey values are parsed from JSON by Gson using the caller's
 * reified type, and string sets are read as stored. observe builds on get. PreferenceKeys, created
 * with the store, holds the key definitions with their types and defaults.
 */
package app.data.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.brivirel.fasting.data.preferences.PremiumSpotsData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Every string passed to a *PreferencesKey function is the name of a value already on disk, so renaming one,
 * even only its casing, loses what users saved under it. Each name must also keep its value type:
 * reading a stored value back under a different type fails at runtime.
 */
class PreferenceStore(val dataStore: DataStore<Preferences>, default: PrefsDefaultConfig) {

    /**
     * Built once with the store. PreferenceKeys is a nested class, not an inner one, so its keys
     * hold no reference back to this store. DataStore keys match by name, so keys from another
     * PreferenceKeys instance address the same entries.
     */
    val keys: PreferenceKeys = PreferenceKeys()

    /**
     * The write runs inside a single DataStore edit, an atomic read-modify-write that suspends
     * until the change is persisted. How the value is encoded follows the key's type.
     */
    suspend fun <T> putValue(key: PreferenceKey<T>, value: T) {
        // DataStorePutContinuation is built from the key and value and then invoked on the
        // MutablePreferences that edit supplies. If it throws, the exception propagates out of
        // edit, and under DataStore's contract nothing from that edit is written.
        dataStore.edit { preferences -> DataStorePutContinuation(key, value)(preferences) }
    }

    /**
     * The stored value, or the key's default while nothing is stored; StringKey values are read
     * back from JSON (an IllegalStateException or a JSON parse error while reading gives the default).
     */
    inline fun <reified T> get(key: PreferenceKey<T>): Flow<T> {
        // Because get is inline with a reified T, this TypeToken keeps T's full generic type at
        // each call site. For keys.spotData, T is List<PremiumSpotsData>, so Gson builds
        // PremiumSpotsData elements instead of generic maps. Being public and inline, get can
        // reach only public members, so dataStore and the key fields used below must stay public
        // or be marked @PublishedApi internal.
        val type = object : TypeToken<T>() {}.type
        // dataStore.data emits a whole Preferences snapshot after each committed edit of any key,
        // so this flow can repeat the same value when unrelated keys change. The when is used as a
        // value with no else branch, so any new PreferenceKey subtype needs its own branch here.
        return dataStore.data.map { preferences ->
            when (key) {
                is PreferenceKey.GenericKey<*> -> preferences[key.key] ?: key.defaultValue
                is PreferenceKey.StringKey<*> -> try {
                    // An absent entry skips Gson entirely. A stored JSON null makes fromJson
                    // return null, which the elvis also turns into the default.
                    preferences[key.key2]?.let { Gson().fromJson<T>(it, type) } ?: key.defaultValue
                } catch (e: IllegalStateException) {
                    // The fallback affects only this read: the stored string stays as it is, so
                    // each later emission parses it again and keeps yielding the default until a
                    // new value is written.
                    key.defaultValue
                } catch (e: JsonParseException) {
                    // JsonParseException also covers Gson's JsonSyntaxException, the usual error
                    // for malformed or mistyped JSON.
                    key.defaultValue
                }
                is PreferenceKey.StringSetKey -> preferences[key.key3] ?: key.defaultValue3
            } as T
        }
    }

    /**
     * The value as it changes: a write of another key does not emit it again.
     */
    inline fun <reified T> observe(key: PreferenceKey<T>): Flow<T> = get(key).distinctUntilChanged()

    /**
     * Each field pairs a DataStore key with the default that get returns while nothing is stored.
     * The key's name and type fix where and how the value is stored. get never writes the default
     * back, so the entry stays absent until putValue stores a value.
     */
    class PreferenceKeys {

        val nyResolutionShowed: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("NY_RESOLUTION_SHOWED"), false)
        val showNyResolution: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("SHOW_NY_RESOLUTION"), false)

        val loggedInViaWeb: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("LOGGED_IN_VIA_WEB"), false)
        val webLoginEnabled: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("WEB_LOGIN_ENABLED"), false)

        // Stored as a serialized string
        val spotData: PreferenceKey.StringKey<List<PremiumSpotsData>> = PreferenceKey.StringKey(stringPreferencesKey("SPOT_DATA"), emptyList())
        // Stored natively as a set of strings rather than as JSON, so get reads it without Gson.
        // Being a set, it holds each string once.
        val spotNotificationThrown: PreferenceKey.StringSetKey = PreferenceKey.StringSetKey(stringSetPreferencesKey("SPOT_NOTIFICATION_THROWN"),
                emptySet())

        /**
         * The fallback comes from PrefsDefaultConfig.getDefault() and is built once, when
         * PreferenceKeys is constructed.
         */
        val ltoSettings: PreferenceKey.StringKey<LtoSettings> = PreferenceKey.StringKey(stringPreferencesKey("LTO_SETTINGS"), PrefsDefaultConfig.getDefault())

        // The stored names mix camelCase, snake case and upper case. Each spelling here is the
        // exact name that get and putValue look up.
        val tutorialWasShowed: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("tutorialWasShowed"), false)
        val tutorialClosedLogged: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("tutorialClosedLogged"), false)

        // Unlike most flags here, this one reads true until a false is stored.
        val forceGp: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("FORCE_GP"), true)
        // Plan type and spec are plain strings, not JSON, so they take the GenericKey branch and
        // come back exactly as stored.
        val currentPlanType: PreferenceKey.GenericKey<String> = PreferenceKey.GenericKey(stringPreferencesKey("current_plan_type"), "")
        val currentPlanSpec: PreferenceKey.GenericKey<String> = PreferenceKey.GenericKey(stringPreferencesKey("current_plan_spec"), "")
        /**
         * Which plan PlanProvider lists as recommended: 1 Leangains, 2 Leangains Plus, any other
         * value Skip Breakfast; oldLeangains pins Leangains whatever the variant.
         */
        val planVariant: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("PLAN_VARIANT"), 0)
        val oldLeangains: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("OLD_LEANGAINS"), false)
        // A Float that reads 0 until a goal is stored. putValue's type parameter requires a Float
        // here, so a Double must be converted first.
        val weightGoal: PreferenceKey.GenericKey<Float> = PreferenceKey.GenericKey(floatPreferencesKey("WEIGHT_GOAL"), 0f)
        val weightUnitKg: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("WEIGHT_UNIT_KG"), true)
        // Reads 3 until another limit is stored. The key is typed Long, so values are passed as
        // Long, such as 3L.
        val weightLogLimit: PreferenceKey.GenericKey<Long> = PreferenceKey.GenericKey(longPreferencesKey("WEIGHT_LOG_LIMIT"), 3L)
        val premium: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("PREMIUM"), false)
        val openSubscriptionScreen: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("OPEN_SUBSCRIPTION_SCREEN"), false)

        // Four separate flags, each stored and read on its own. Nothing in this store combines
        // them into premium, which has its own entry.
        val forcePremium: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("FORCE_PREMIUM"), false)
        val billingPremium: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("BILLING_PREMIUM"), false)
        val hasInappPremium: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("HAS_INAPP_PREMIUM"), false)
        val hasSubscriptionPremium: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("HAS_SUBSCRIPTION_PREMIUM"), false)

        // These eight flags read true until a false is stored, unlike most Boolean keys here.
        val nTen: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("N_TEN"), true)
        val nFive: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("N_FIVE"), true)
        val nHalfFast: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("N_HALF_FAST"), true)
        val nFastStart: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("N_FAST_START"), true)
        val nFastEnd: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("N_FAST_END"), true)
        val nWeightLog: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("N_WEIGHT_LOG"), true)
        val nWindowOpened: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("N_WINDOW_OPENED"), true)
        val nWindowClosed: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("N_WINDOW_CLOSED"), true)
        // Unlike the flags above, this one reads false until written.
        val returnBackNotificationEnabled: PreferenceKey.GenericKey<Boolean> =
                PreferenceKey.GenericKey(booleanPreferencesKey("RETURN_BACK_NOTIFICATION_ENABLED"), false)

        val startTracking: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("START_TRACKING"), false)
        val firstStartPremiumShown: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("FIRST_START_PREMIUM_SHOWN"), false)

        // These four read -1 until written. That value lies outside any clock hour or minute, so
        // an unset time can be told apart from midnight, 0:00.
        val firstMealHour: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("first_Meal_Hour"), -1)
        val firstMealMinute: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("first_Meal_Minute"), -1)
        val lastMealHour: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("last_Meal_Hour"), -1)
        val lastMealMinute: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("last_Meal_Minute"), -1)

        // Reads "quiz" until another type is stored.
        val onboardingType: PreferenceKey.GenericKey<String> = PreferenceKey.GenericKey(stringPreferencesKey("ONBOARDING_TYPE"), "quiz")
        val onboardingFinished: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("ONBOARDING_FINISHED"), false)

        val fastDegree: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("FAST_DEGREE"), 0)
        // Reads -1 until an answer is stored, while fastDegree above starts at 0.
        val mindOnboarding: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("MIND_ONBOARDING"), -1)

        val weightOnboardingSet: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("weight_Onboarding_Set"), false)
        val weightUnitsSelected: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("weight_Units_Selected"), false)
        val goalOnboardingSet: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("goal_Onboarding_Set"), false)
        val onboardingActionLogged: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("onboarding_Action_Logged"), false)

        // Both Int values read 1, not 0, while unwritten.
        val startEarlierPopupShowEating: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("START_EARLIER_POPUP_SHOW_EATING"), 1)
        val startEarlierPopupShowFasting: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("START_EARLIER_POPUP_SHOW_FASTING"), 1)
        val afterFirstStartFirstScreenOn: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("AFTER_FIRST_START_FIRST_SCREEN_ON"), false)

        val wasPlanPickerBubbleShown: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("WAS_PLAN_PICKER_BUBBLE_SHOWN"), false)

        // Kept as a plain string and read back exactly as stored.
        val latestTimeZoneId: PreferenceKey.GenericKey<String> = PreferenceKey.GenericKey(stringPreferencesKey("LATEST_TIME_ZONE_ID"), "")
        val firstTimeZoneIdSet: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("FIRST_TIME_ZONE_ID_SET"), false)

        // Reads -1 until a timestamp is stored, so -1 marks that none was stored.
        val ltoStartedTimestamp: PreferenceKey.GenericKey<Long> = PreferenceKey.GenericKey(longPreferencesKey("LTO_STARTED_TIMESTAMP"), -1L)

        val ltoWasPurchased: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("LTO_WAS_PURCHASED"), false)
        val firstLaunchDate: PreferenceKey.GenericKey<Long> = PreferenceKey.GenericKey(longPreferencesKey("FIRST_LAUNCH_DATE"), -1L)
        val lastLaunchDate: PreferenceKey.GenericKey<Long> = PreferenceKey.GenericKey(longPreferencesKey("LAST_LAUNCH_DATE"), -1L)

        // Reads 8 until another count is stored.
        val waterCupNeeded: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("WATER_CUP_NEEDED"), 8)
        val waterUnitMl: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("WATER_UNIT_ML"), true)
        val waterNotificationEnabled: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("WATER_NOTIFICATION_ENABLED"), true)
        // The property name differs from its stored name, WATER_GOAL_REACHED. The property can be
        // renamed freely; the string cannot.
        val goalReached: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("WATER_GOAL_REACHED"), false)
        val waterRemindersFirstInit: PreferenceKey.GenericKey<Boolean> =
                PreferenceKey.GenericKey(booleanPreferencesKey("WATER_REMINDERS_FIRST_INIT"), false)
        val challengesRemindersFirstInit: PreferenceKey.GenericKey<Boolean> =
                PreferenceKey.GenericKey(booleanPreferencesKey("CHALLENGES_REMINDERS_FIRST_INIT"), false)
        val weightLogReminderFirstInit: PreferenceKey.GenericKey<Boolean> =
                PreferenceKey.GenericKey(booleanPreferencesKey("WEIGHT_LOG_REMINDER_FIRST_INIT"), false)
        // Reads -1 until an id is stored.
        val lastWaterReportTimelineId: PreferenceKey.GenericKey<Long> =
                PreferenceKey.GenericKey(longPreferencesKey("LAST_WATER_REPORT_TIMELINE_ID"), -1L)
        /**
         * Set to 1 when a plan rebuild has stored new windows.
         */
        val windowsChanged: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("WINDOWS_CHANGED"), 0)
        // An Int like windowsChanged, reading 0 until written.
        val timelineChanged: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("TIMELINE_CHANGED"), 0)

        val shouldSubBeforePlan: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("SHOULD_SUB_BEFORE_PLAN"), false)

        // These three Long values read -1 until written.
        val weeklyDigestShowDate: PreferenceKey.GenericKey<Long> = PreferenceKey.GenericKey(longPreferencesKey("WEEKLY_DIGEST_SHOW_DATE"), -1L)
        val autoYesterdayTimeMillis: PreferenceKey.GenericKey<Long> = PreferenceKey.GenericKey(longPreferencesKey("AUTO_YESTERDAY_TIME_MILLIS"), -1L)
        val digestCheckDate: PreferenceKey.GenericKey<Long> = PreferenceKey.GenericKey(longPreferencesKey("DIGEST_CHECK_DATE"), -1L)
        val fastingTimelineTutorialShowed: PreferenceKey.GenericKey<Boolean> =
                PreferenceKey.GenericKey(booleanPreferencesKey("FASTING_TIMELINE_TUTORIAL_SHOWED"), false)
        // Reads as an empty string until a version is stored.
        val changeLogVersionShowed: PreferenceKey.GenericKey<String> = PreferenceKey.GenericKey(stringPreferencesKey("CHANGE_LOG_VERSION_SHOWED"), "")
        val swipeTutorChallengeAnimShowed: PreferenceKey.GenericKey<Boolean> =
                PreferenceKey.GenericKey(booleanPreferencesKey("SWIPE_TUTOR_CHALLENGE_ANIM_SHOWED"), false)

        val challengeTutorShowed: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("CHALLENGE_TUTOR_SHOWED"), false)

        val notesTutorShowed: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("NOTES_TUTOR_SHOWED"), false)
        // Reads true until a false is stored.
        val useCups: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("USE_CUPS"), true)

        // Reads -1 until an answer is stored, as the other onboarding Int keys do.
        val hungryMostOnboarding: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("HUNGRY_MOST_ONBOARDING"), -1)
        val motivationOnboarding: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("MOTIVATION_ONBOARDING"), -1)

        val eatTimesOnboarding: PreferenceKey.GenericKey<Int> = PreferenceKey.GenericKey(intPreferencesKey("EAT_TIMES_ONBOARDING"), -1)

        val learningCellGone: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("LEARNING_CELL_GONE"), false)
        val fastingPeriodSaved: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("FASTING_PERIOD_SAVED"), false)

        val showHnInQuiz: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("SHOW_HN_IN_QUIZ"), false)

        // A Float that reads 0 until a height is stored. heightUnitCm below is a separate Boolean
        // that reads true by default.
        val userHeight: PreferenceKey.GenericKey<Float> = PreferenceKey.GenericKey(floatPreferencesKey("USER_HEIGHT"), 0f)
        val heightUnitCm: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("HEIGHT_UNIT_CM"), true)
        // Reads false until written.
        val bmiDismissed: PreferenceKey.GenericKey<Boolean> = PreferenceKey.GenericKey(booleanPreferencesKey("BMI_DISMISSED"), false)
    }
}
