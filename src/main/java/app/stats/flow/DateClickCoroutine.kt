/*
 * Handles a tap on a calendar date by posting it to the view model's selectedDateSource. Any date
 * except yesterday is posted at once. For yesterday, run reads the stored auto-yesterday timestamp
 * from DataStore on the IO dispatcher. It posts the date only when that timestamp falls on today.
 * Because run suspends, it must be called from a coroutine.
 */
package app.stats.flow

import app.data.preferences.PreferenceKey
import app.date.range.DateHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.threeten.bp.LocalDate
import timber.log.Timber

class DateClickCoroutine(
    private val viewModel: StatsViewModel,
    private val date: LocalDate
) {
    suspend fun run() {
        // Example: on the 10th, yesterday is the 9th, so only a tap on the 9th reaches the
        // DataStore check.
        val yesterday = LocalDate.now().minusDays(1)
        if (yesterday != date) {
            viewModel.selectedDateSource.postValue(date)
        } else {
            // Yesterday is only selected when the stored timestamp falls on today
            val now = LocalDate.now()
            val preferenceStore = viewModel.dataStore
            val prefKey: PreferenceKey<*> = preferenceStore.keys.autoYesterdayTimeMillis
            Timber.d("Reading ${preferenceStore.keys.autoYesterdayTimeMillis.key.name} from DataStore")
            // Each branch decodes the key according to its kind, and a missing entry falls back to
            // that key's default. `first()` takes one snapshot of the preferences and then stops
            // collecting.
            val storedMillis = preferenceStore.dataStore.data
                .map { preferences ->
                    val value: Any? = when (prefKey) {
                        is PreferenceKey.GenericKey<*> -> preferences[prefKey.key] ?: prefKey.defaultValue
                        is PreferenceKey.StringKey<*> -> {
                            val gson = Gson()
                            try {
                                val json = preferences[prefKey.key2]
                                if (json != null) {
                                    // A stored JSON number such as "5000" parses to 5000L. An
                                    // IllegalStateException while parsing yields the default
                                    // instead.
                                    gson.fromJson<Long>(json, object : TypeToken<Long>() {}.type)
                                        ?: prefKey.defaultValue
                                } else {
                                    prefKey.defaultValue
                                }
                            } catch (e: IllegalStateException) {
                                prefKey.defaultValue
                            }
                        }
                        is PreferenceKey.StringSetKey -> preferences[prefKey.key3] ?: prefKey.defaultValue3
                    }
                    // A value that is not a Long becomes null here, and the `!!` in the next map
                    // then throws out of run.
                    value as? Long
                }
                .map { it!! }
                .flowOn(Dispatchers.IO)
                .first()
            val currentTimeMillis = DateHelper.millisToDateTime(storedMillis)
            // Example: a timestamp from earlier today matches `now`, so yesterday is posted; one
            // from any other day posts nothing.
            if (now == currentTimeMillis.toLocalDate()) {
                viewModel.selectedDateSource.postValue(date)
            }
        }
    }
}
