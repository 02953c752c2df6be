/*
 * Makes sure a first-launch date preference holds a real date, backfilling it from session
 * history. initFirstLaunchPreference reads one DataStore snapshot through two wrapper flows:
 * PreferenceFlow turns each Preferences snapshot into the key's value as a nullable Long, and
 * PassThroughFlow unwraps that into a non-null Long. When the value read is -1, a date is derived
 * from the logged session days and written back.
 */
package app.debug.support

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import app.date.range.DateHelper
import app.session.tracker2.SessionTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import org.threeten.bp.LocalDate
import timber.log.Timber

class FirstLaunchInitializer(private val host: app.debug.support.DataStoreHolder) {
   suspend fun initFirstLaunchPreference() {
      val ds = host.dataStore
      val key = ds.keys.firstLaunchDate
      Timber.d("Reading ${key.key.name} from DataStore")
      // Only the first snapshot is taken before collection is cancelled, and flowOn runs the
      // upstream reading on the IO dispatcher.
      val first = app.debug.support.FirstLaunchInitializer.PassThroughFlow(app.debug.support.FirstLaunchInitializer.PreferenceFlow(ds.dataStore.data, key)).flowOn(Dispatchers.IO).first()
      // -1 means the first launch date has never been stored
      if (first == -1L) {
         val daysOfLog = SessionTracker.getInstance().sessionRepository.loadFirstSessionDate().blockingGet()
         // Counts today as one of the logged days: a daysOfLog of 5 gives today minus 4 days, and
         // a daysOfLog of 1 gives today.
         val firstLaunchDate = LocalDate.now().minusDays((daysOfLog - 1).toLong())
         ds.putValue(ds.keys.firstLaunchDate, DateHelper.dateTimeToMillis(firstLaunchDate.atTime(0, 0)))
      }

   }

   private class PassThroughFlow(private val upstream: Flow<Long?>) : Flow<Long> {
      override suspend fun collect(collector: FlowCollector<Long>) {
         upstream.collect(PassThroughFlow.PassThroughCollector(collector))
      }

      private class PassThroughCollector(private val collector: FlowCollector<Long>) : FlowCollector<Long?> {
         override suspend fun emit(value: Long?) {
            // Throws NullPointerException when upstream emits null, which happens whenever the
            // converted value was not a Long.
            collector.emit(value!!)
         }
      }
   }

   private class PreferenceFlow(private val upstream: Flow<Preferences>, private val key: PreferenceKey<*>) : Flow<Long?> {
      override suspend fun collect(collector: FlowCollector<Long?>) {
         upstream.collect(PreferenceFlow.PreferenceCollector(collector, key))
      }

      private class PreferenceCollector(private val collector: FlowCollector<Long?>, private val key: PreferenceKey<*>) : FlowCollector<Preferences> {
         override suspend fun emit(value: Preferences) {
            // Each key variant reads its own field of the snapshot and uses its own default when
            // that entry is absent.
            val converted: Any? = when (key) {
               is PreferenceKey.GenericKey<*> -> value.get(key.key) ?: key.defaultValue
               is PreferenceKey.StringKey<*> -> {
                  val gson = Gson()

                  try {
                     val storedString = value.get(key.key2)
                     // The stored JSON text is parsed as a Long, and a parse that yields null also
                     // falls back to the default.
                     if (storedString != null) gson.fromJson<Any?>(
                        storedString, object : TypeToken<Long>() {}.type
                     ) ?: key.defaultValue else key.defaultValue
                  } catch (e: IllegalStateException) {
                     key.defaultValue
                  }
               }
               is PreferenceKey.StringSetKey -> value.get(key.key3) ?: key.defaultValue3
            }

            collector.emit(converted as? Long)
         }
      }
   }
}
