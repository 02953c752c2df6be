/*
 * Builds a preset FastingSpec for each FastingPlanType, where several presets take their meal time
 * from hour and minute values stored in DataStore. getFastingSpec sets the numbers for each plan
 * and calls chooseTimeFirst or chooseTimeLast for the time. Each of those reads an hour key and a
 * minute key from the first Preferences snapshot on the IO dispatcher, through the private read
 * extension, which turns a key's stored value or default into an Int or null.
 */
package app.di.factory

import kotlinx.coroutines.Dispatchers
import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceStore
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.FastingSpec
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import timber.log.Timber
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.threeten.bp.LocalTime

class PresetFastingSpecFactory(val dataStore: PreferenceStore) {

    /**
     * Only some branches read DataStore. FASTING_GOAL and CANCELED take the current clock
     * time, so two calls can return different specs.
     */
    suspend fun getFastingSpec(fastingPlanType: FastingPlanType): FastingSpec {
        // The when is used as an expression with no else branch, so a new FastingPlanType constant
        // will not compile until it gets its own case here.
        return when (fastingPlanType) {
            FastingPlanType.EASY_START -> FastingSpec(
                12f,
                true,
                chooseTimeLast(20)
            )

            // LEANGAINS_PLUS and LEANGAINS use fixed times, 18:00 and 19:00, and ignore any stored
            // meal times.
            FastingPlanType.LEANGAINS_PLUS -> FastingSpec(
                18f,
                true,
                LocalTime.MIN.plusHours(18)
            )

            FastingPlanType.LEANGAINS -> FastingSpec(
                16f,
                true,
                LocalTime.MIN.plusHours(19)
            )

            FastingPlanType.SKIP_BREAKFAST -> FastingSpec(
                14f,
                true,
                chooseTimeLast(20)
            )

            FastingPlanType.OMAD -> FastingSpec(
                23f,
                true,
                chooseTimeLast(19)
            )

            // Only this plan reads the first-meal keys; with a negative stored hour it starts at
            // 18:00.
            FastingPlanType.FLEXIBLE_LIGHT -> FastingSpec(
                15f,
                false,
                chooseTimeFirst(18),
                9f
            )

            FastingPlanType.FLEXIBLE_ADVANCED -> FastingSpec(
                22f,
                false,
                chooseTimeLast(20),
                2f
            )

            FastingPlanType.WARRIOR -> FastingSpec(
                20f,
                true,
                chooseTimeLast(20)
            )

            FastingPlanType.DAILY -> FastingSpec(
                14f,
                false,
                chooseTimeLast(19)
            )

            FastingPlanType.FASTING_GOAL -> FastingSpec(
                19f,
                false,
                LocalTime.now(),
                5f
            )

            FastingPlanType.MANUAL -> FastingSpec(
                12f,
                false,
                LocalTime.MIN.plusHours(12)
            )

            FastingPlanType.CANCELED -> FastingSpec(
                0f,
                false,
                LocalTime.now()
            )
        }
    }

    /**
     * Reads the firstMealHour and firstMealMinute keys; chooseTimeLast applies the same logic to
     * lastMealHour and lastMealMinute.
     */
    suspend fun chooseTimeFirst(defaultTime: Long): LocalTime {
        val hourKey = dataStore.keys.firstMealHour
        Timber.d("Reading ${hourKey.key.name} from DataStore")
        // first() takes just the current snapshot and ends collection, and flowOn moves the
        // DataStore read and both maps onto Dispatchers.IO. read must give a non-null Int here, or
        // !! throws NullPointerException out through getFastingSpec.
        val hour = dataStore.dataStore.data
            .map { it.read(hourKey) }
            .map { it!! }
            .flowOn(Dispatchers.IO)
            .first()

        val minuteKey = dataStore.keys.firstMealMinute
        Timber.d("Reading ${minuteKey.key.name} from DataStore")
        val minute = dataStore.dataStore.data
            .map { it.read(minuteKey) }
            .map { it!! }
            .flowOn(Dispatchers.IO)
            .first()

        // A negative stored hour falls back to the default time
        return if(hour < 0 ){
            // The stored minute is ignored on this path: hour -1 with default 20 gives 20:00.
            LocalTime.MIN.plusHours(defaultTime)
        } else {
            // Example: hour 7 and minute 30 give 07:30; LocalTime addition wraps past midnight, so
            // hour 25 gives 01:00, and minute 90 adds 1:30.
            LocalTime.MIN.plusHours(hour.toLong()).plusMinutes(minute.toLong())
        }
    }

    suspend fun chooseTimeLast(defaultTime: Long): LocalTime {
        val hourKey = dataStore.keys.lastMealHour
        Timber.d("Reading ${hourKey.key.name} from DataStore")
        val hour = dataStore.dataStore.data
            .map { it.read(hourKey) }
            .map { it!! }
            .flowOn(Dispatchers.IO)
            .first()

        val minuteKey = dataStore.keys.lastMealMinute
        Timber.d("Reading ${minuteKey.key.name} from DataStore")
        val minute = dataStore.dataStore.data
            .map { it.read(minuteKey) }
            .map { it!! }
            .flowOn(Dispatchers.IO)
            .first()

        // A negative stored hour falls back to the default time
        return if(hour < 0 ){
            // The default is 19 for OMAD and DAILY and 20 for the other plans that call this
            // method.
            LocalTime.MIN.plusHours(defaultTime)
        } else {
            LocalTime.MIN.plusHours(hour.toLong()).plusMinutes(minute.toLong())
        }
    }

    /**
     * The when yields a value of any type, and the trailing as? Int turns every non-Int result
     * into null.
     */
    private fun Preferences.read(key: PreferenceKey<*>): Int? {
        return when(key){
            is PreferenceKey.GenericKey<*> -> {
                // A missing preference falls back to the key's defaultValue before the cast.
                this[key.key] ?: key.defaultValue
            }
            is PreferenceKey.StringKey -> {
                val gson = Gson()
                try {
                    val string: String? = this.get(key.key2)
                    if (string != null) {
                        // The stored string is parsed as JSON into an Int; a null parse result
                        // falls back to defaultValue, as does an IllegalStateException thrown
                        // while reading or parsing.
                        gson.fromJson<Any>(string, object : TypeToken<Int>() {}.type) ?:
                        key.defaultValue
                    } else {
                        key.defaultValue
                    }
                } catch (e: IllegalStateException) {
                    key.defaultValue
                }
            }
            is PreferenceKey.StringSetKey -> {
                this[key.key3] ?: key.defaultValue3
            }
        } as? Int
    }
}
