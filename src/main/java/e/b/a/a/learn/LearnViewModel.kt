/*
 * Backs the Learn screen with two LiveData streams: learn items with the chosen one flagged, and
 * whether a fasting period has been saved, read from the preference DataStore on the IO
 * dispatcher.
 */
package e.b.a.a.learn

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceStore
import app.data.repository.LearnDataHolder
import app.data.repository.LearnRepository
import app.data.repository.WindowRepository
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class LearnViewModel(
    fastingApp: FastingApp,
    private val learnRepository: LearnRepository,
    internal val windowRepository: WindowRepository,
    dataStore: PreferenceStore
) : BaseViewModel(fastingApp) {

    val learnItems: LiveData<List<LearnDataHolder>>
    val fastingPeriodSaved: LiveData<Boolean>
    /**
     * Read each time the repository emits, so a change is applied only on the next emitted list.
     */
    var selectedPosition: Int? = null

    init {
        val preferenceKey: PreferenceKey<*> = dataStore.keys.fastingPeriodSaved
        timber.log.Timber.d("Reading ${dataStore.keys.fastingPeriodSaved.key.name} from DataStore")
        // Each preference snapshot is read according to the key's kind: generic and string-set
        // keys directly, string keys as JSON parsed by Gson, with the key's default for missing
        // values.
        fastingPeriodSaved = dataStore.dataStore.data
            .map { preferences ->
                val value = when (preferenceKey) {
                    is PreferenceKey.GenericKey<*> -> preferences[preferenceKey.key] ?: preferenceKey.defaultValue
                    is PreferenceKey.StringKey<*> -> {
                        val gson = Gson()
                        try {
                            val json = preferences[preferenceKey.key2]
                            if (json != null) {
                                gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {}.type)
                                    ?: preferenceKey.defaultValue
                            } else {
                                preferenceKey.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            // An IllegalStateException while reading or parsing yields the default
                            // instead of ending the stream.
                            preferenceKey.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> preferences[preferenceKey.key3] ?: preferenceKey.defaultValue3
                }
                // A non-Boolean value becomes null here, which the following !! turns into a
                // NullPointerException.
                value as? Boolean
            }
            .map { it!! }
            .flowOn(Dispatchers.IO)
            .asLiveData()

        learnItems = learnRepository.learnItems.map { items ->
            val position = selectedPosition
            if (position != null && position >= 0) {
                val index = when {
                    // A shown subscription cell adds an entry that the position does not count, so
                    // positions after 0 shift: position 2 marks items[3], position 0 stays 0.
                    position != 0 && learnRepository.showSubscriptionCell -> position + 1
                    else -> position
                }

                // Sets the flag on the item object itself; an index past the end throws.
                items[index].selected = true
            }

            items
        }
    }
}
