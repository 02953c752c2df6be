/*
 * Reacts to a time zone change broadcast by comparing the UTC offset of the previously stored zone
 * id with that of the current default zone. Both offsets are computed at the same instant, so DST
 * is applied consistently. It then stores the new id and forces a notification reschedule that
 * keeps start times and is told whether local time moved back. The work runs in a coroutine on the
 * IO dispatcher, and the stored id is read through extractValue, which falls back to the key's
 * default.
 */
package com.brivirel.fasting.tracker.support

import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceStore
import app.fasting.jobs.flow.NotificationScheduler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.di.android.InjectingBroadcastReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.TimeZone
import javax.inject.Inject

class TimeZoneChangedReceiver : InjectingBroadcastReceiver() {

    @Inject
    lateinit var dataStore: PreferenceStore

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    override fun onReceive(context: Context, intent: Intent) {
        // Called before the coroutine starts, and the coroutine uses dataStore and
        // notificationScheduler.
        super.onReceive(context, intent)
        GlobalScope.launch(Dispatchers.IO) {
            val currentDate = System.currentTimeMillis()
            val currentTimeZone: TimeZone = TimeZone.getDefault()
            val newTimeZoneId: String = currentTimeZone.id
            // The offset includes DST at currentDate, converted from milliseconds to seconds.
            val currentOffsetSeconds: Int = currentTimeZone.getOffset(currentDate) / 1000
            // Seconds divided by 3600 gives hours, for example 19800 s becomes 5.5 for a +05:30
            // zone.
            val newOffsetSeconds = currentOffsetSeconds / 3600f

            val timeZoneKey = dataStore.keys.latestTimeZoneId
            timber.log.Timber.d("Reading ${timeZoneKey.key.name} from DataStore")
            // Reads only the first emitted snapshot of the preferences.
            val storedTz = dataStore.dataStore.data.map { preferences ->
                return@map extractValue(preferences, timeZoneKey) as? String
            }.map { it!! }.flowOn(Dispatchers.IO).first() ?: newTimeZoneId

            // TimeZone.getTimeZone returns GMT for an id it does not recognize.
            val oldTimeZone = TimeZone.getTimeZone(storedTz)
            val oldOffsetSeconds = oldTimeZone.getOffset(currentDate) / 1000
            val oldOffsetHours = oldOffsetSeconds / 3600f

            // Stored before the comparison finishes, so the next broadcast compares against this
            // zone.
            dataStore.putValue(dataStore.keys.latestTimeZoneId, newTimeZoneId)

            // Example: an old offset of 2.0 and a new offset of 1.0 give 1.0 < 2.0, so
            // hasTimeMovedBack is true.
            val hasTimeMovedBack = newOffsetSeconds < oldOffsetHours
            timber.log.Timber.d("New timeZone = $currentTimeZone, Old timeZone = $oldTimeZone")
            timber.log.Timber.i("$newOffsetSeconds < $oldOffsetHours = $hasTimeMovedBack")
            notificationScheduler.scheduleNotifications(
                reason = "Timezone changes",
                force = true,
                reuseSameStartTime = true,
                hasTimeMovedBack = hasTimeMovedBack
            )
        }
    }

    /**
     * Reads [key] from [preferences], falling back to the key's default value
     * when nothing is stored or the stored value reads as null.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
    private fun extractValue(preferences: Preferences, key: PreferenceKey<*>): Any? =
        when (key) {
            is PreferenceKey.GenericKey<*> -> preferences[key.key] ?: key.defaultValue
            is PreferenceKey.StringSetKey -> preferences[key.key3] ?: key.defaultValue3
            is PreferenceKey.StringKey -> try {
                // StringKey values are held as JSON text and decoded to a String with Gson.
                val gson = Gson()
                preferences[key.key2]?.let { str ->
                    val type = object : TypeToken<String>() {}.type
                    gson.fromJson<String>(str, type)
                } ?: key.defaultValue
            } catch (e: IllegalStateException) {
                // An IllegalStateException while decoding yields the key's default rather than
                // failing the read.
                key.defaultValue
            }
        }
}
