/*
 * Schedules the challenge notifications once. It reads a stored flag through two chained flows,
 * runs them on the IO dispatcher and takes only the first value. If that value is not true, it
 * runs the scheduling action in the notification scope and then stores true. ChallengeStatusFlow
 * turns each Preferences snapshot into a nullable Boolean according to the key's kind, and
 * ChallengeEnabledFlow narrows that to a non-null Boolean.
 */
package app.fasting.notify.session

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import app.fasting.jobs.flow.ScheduleChallengeNotificationAction
import e.b.a.a.notification.NotificationScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Date

class ChallengesNotificationCoroutine(
    private val setup: NotificationSetup
) {

    suspend fun initChallengesNotifications() {
        val preferenceStore = setup.dataStore
        val key = preferenceStore.keys.challengesRemindersFirstInit

        Timber.d("Reading ${key.key.name} from DataStore")
        val isNotificationEnabled = ChallengeEnabledFlow(
            ChallengeStatusFlow(preferenceStore.dataStore.data, key)
        )
            .flowOn(Dispatchers.IO)
            .first()

        // A true flag means scheduling has already run, so later calls return here without
        // scheduling again.
        if (isNotificationEnabled) {
            return
        }

        val scheduleChallengeNotificationAction =
            ScheduleChallengeNotificationAction(setup.notificationScheduler)
        Timber.tag("notification_work")
            .i("Challenges notification was enabled at ${Date().time}")
        withContext(NotificationScope.scope) {
            scheduleChallengeNotificationAction()
        }

        // The flag is written only after the scheduling call returns, so if scheduling throws, the
        // flag stays unset and the next call tries again.
        preferenceStore.putValue(key, true)
    }

    class ChallengeStatusFlow(
        private val upstream: Flow<Preferences>,
        private val key: PreferenceKey<*>
    ) : Flow<Boolean?> {
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            upstream.collect(ChallengeStatusCollector(collector, key))
        }

        class ChallengeStatusCollector(
            private val downstream: FlowCollector<Boolean?>,
            private val key: PreferenceKey<*>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                // Each kind of key reads its own stored field and falls back to its own default
                // when the entry is absent.
                val typeKey = when(key) {
                    is PreferenceKey.GenericKey -> value[key.key] ?: key.defaultValue
                    is PreferenceKey.StringKey -> {
                        try {
                            // The stored string is parsed as JSON into a Boolean, so "true" gives
                            // true. A null string, a null result or an IllegalStateException falls
                            // back to defaultValue.
                            Gson().fromJson<Boolean>(value[key.key2] as String?, object : TypeToken<Boolean>(){}.type) ?: key.defaultValue
                        } catch (e: IllegalStateException) {
                            key.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
                }

                // The as? cast turns any value that is not a Boolean into null instead of
                // throwing.
                downstream.emit(
                    typeKey as? Boolean,
                )
            }
        }
    }

    class ChallengeEnabledFlow(
        private val upstream: Flow<Boolean?>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(ChallengeEnabledCollector(collector))
        }

        class ChallengeEnabledCollector(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) = downstream.emit(value!!)
        }
    }
}
