/*
 * Sets exact wake-up alarms for the phases of the current fasting plan's cycle. Each alarm
 * broadcasts to NotificationShowAlarmReceiver. The file also sets a daily weight-log reminder and
 * enqueues a unique reschedule work request. scheduleAllNotifications loads the plan and the
 * current window. Each per-type method then reads its on/off preference once from the DataStore
 * through a pair of Flow wrappers, checks the plan type and window type, turns the window's end or
 * start time into a delay, and passes it to scheduleNotification. Alarms are told apart by the
 * action and a data Uri built from the type id, so setting a type again replaces its earlier
 * alarm.
 */
package app.fasting.jobs.flow

import kotlinx.coroutines.Dispatchers
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.DateUtils
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import app.di.factory.CurrentPlanLoader
import app.data.preferences.PreferenceStore
import app.data.repository.WindowRepository
import e.b.a.a.notification.NotificationScope
import app.fasting.plans.CanceledPlan
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import com.brivirel.fasting.tracker.jobs.common.NotificationType
import com.brivirel.fasting.tracker.jobs.receivers.NotificationShowAlarmReceiver
import com.brivirel.fasting.tracker.jobs.workers.NotificationRescheduleWorker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Keeps no schedule state between calls. Every decision is made from the plan, window and
 * preferences read at call time, so running a schedule method twice sets the same alarms again.
 */
class NotificationScheduler(
    val context: Context,
    val alarmManager: AlarmManager,
    private val windowRepository: WindowRepository,
    private val currentPlanLoader: CurrentPlanLoader,
    private val dataStore: PreferenceStore,
) {

    /**
     * requestCode defaults to 0, the code used by scheduleNotification and
     * scheduleWeightLogNotification. Any other code only matches alarms that were set with that
     * same code.
     */
    fun cancelNotification(type: NotificationType, requestCode: Int = 0) {
        val intent = Intent(context, NotificationShowAlarmReceiver::class.java)
        intent.action = ACTION_ALARM_RECEIVER
        intent.data = Uri.parse(type.id)

        // The requestCode is 0 for all but the water reminders (one per reminder time), so the
        // action and the type-specific data Uri tell alarms apart. Extras are ignored when matching, so this intent must carry the same
        // action and data as the one used in scheduleNotification or the cancel misses.
        val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        // Removes any alarm whose PendingIntent matches this one. If no such alarm is set, the
        // call does nothing.
        alarmManager.cancel(pendingIntent)
    }

    val cancelWeightLogNotificationAction = CancelWeightLogNotificationAction(this)

    /**
     * Builds a new CancelNotificationsAction around this scheduler on every call and runs it at
     * once through its invoke operator.
     */
    suspend fun cancelAllNotifications() = CancelNotificationsAction(this)()

    /**
     * Cancels the fasting and eating alarms and sets them again for the current plan and window, as
     * the reschedule worker does.
     */
    suspend fun rescheduleAll() {
        // Cancelling first matters because each schedule method returns early for types that are
        // switched off or don't apply. Without the cancel, any earlier alarm of such a type would
        // stay in place.
        cancelAllNotifications()
        scheduleAllNotifications()
    }

    suspend fun scheduleAllNotifications() {
        val currentFastingPlan = currentPlanLoader.load()
        // A CanceledPlan is handled like no plan at all: the method returns without scheduling
        // anything, and nothing is cancelled here either.
        if (currentFastingPlan == null || currentFastingPlan is CanceledPlan) {
            return
        }

        // The repository read is blocking, so it runs on Dispatchers.IO instead of the caller's dispatcher.
        val currentWindow = withContext(Dispatchers.IO) {
            windowRepository.getCurrentWindowBlocking()
        }
        // A null window still reaches each method below, and each one returns before setting an
        // alarm in that case.
        scheduleNotificationStartEating(currentFastingPlan, currentWindow)
        scheduleNotificationStopEating(currentFastingPlan, currentWindow)
        scheduleNotificationStopFasting(currentFastingPlan, currentWindow)
        scheduleNotificationStartFasting(currentFastingPlan, currentWindow)
        scheduleNotificationHalfFasting(currentFastingPlan, currentWindow)
        scheduleNotificationFive(currentFastingPlan, currentWindow)
        scheduleNotificationTen(currentFastingPlan, currentWindow)
    }

    // Fires one hour ahead; if that moment has already passed, moves to the next cycle
    private fun adjustDelay(delay: Long, interval: Long): Long {
        // Example with a 24 h cycle: a delay of 3 h becomes 2 h; a delay of 30 min gives -30 min,
        // which becomes 24 h - 30 min.
        var adjustedDelay = delay - TimeUnit.HOURS.toMillis(1)
        // Callers always pass a non-negative delay, so this branch only sees at most one hour of
        // overshoot. The result then lands between interval minus 1 h and interval.
        if (adjustedDelay < 0) {
            adjustedDelay = interval - abs(adjustedDelay)
        }
        return adjustedDelay
    }

    private suspend fun scheduleNotification(type: NotificationType, delayInMillis: Long) {
        withContext(NotificationScope.scope) {
            // The split is used only for the log line. Example: 5,430,000 ms is 1 h with 1,830 s
            // left, which is 30 min and 30 s, logged as "1:30:30". Milliseconds are dropped.
            val hours = Duration.ofMillis(delayInMillis).toHours()
            val minutesDuration = Duration.ofMillis(delayInMillis).minusHours(hours)
            val minutesBelow10 = minutesDuration.toMinutes()
            val minutesStr = if (minutesBelow10 > 9) minutesBelow10.toString() else "0$minutesBelow10"
            val secondsBelow10 = minutesDuration.minusMinutes(minutesBelow10).seconds
            val seconds = if (secondsBelow10 > 9) secondsBelow10.toString() else "0$secondsBelow10"

            Timber.tag(NOTIFICATION_WORK).i("scheduleNotification: ${type.id}, delay = ${hours.toString()}:$minutesStr:$seconds")

            val intent = Intent(context, NotificationShowAlarmReceiver::class.java)
            intent.action = ACTION_ALARM_RECEIVER
            intent.data = Uri.parse(type.id)
            // The type id goes into both places. The data Uri keeps the PendingIntent distinct per
            // type, and the extra is refreshed by FLAG_UPDATE_CURRENT when a matching
            // PendingIntent already exists.
            intent.putExtra("NOTIFICATION_MESSAGE_TYPE", type.id)

            // Request code 0 is shared by every type here, so only the data Uri separates them.
            // cancelNotification must use the same code.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            // RTC_WAKEUP takes an absolute wall-clock time, so the relative delay is added to the
            // current time. The alarm wakes the device and may fire in idle mode. Setting it again
            // with a matching PendingIntent replaces the earlier alarm.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + delayInMillis,
                pendingIntent
            )
        }
    }

    private suspend fun scheduleNotificationHalfFasting(currentFastingPlan: FastingPlan, currentWindow: WindowEntity?) {
        val repositoryKey = dataStore.keys.nHalfFast
        Timber.d("Reading ${repositoryKey.key.name} from DataStore")

        // first() takes the current preference snapshot and then cancels the collection, making
        // this a one-shot read. flowOn runs the DataStore collection and the mapping on the IO
        // dispatcher.
        val isEdit = HalfFastingNonNullFlow(HalfFastingPreferenceFlow(dataStore.dataStore.data, repositoryKey))
            .flowOn(Dispatchers.IO)
            .first()

        if (!isEdit) {
            return
        }

        // Manual plans are skipped here. scheduleNotificationFive and scheduleNotificationTen are
        // the only methods that schedule anything for them.
        if (currentFastingPlan.fastingPlanType == FastingPlanType.MANUAL) {
            return
        }

        // Both goals are in millis. interval is one full fast-plus-eat cycle and is used to wrap a
        // half point that has already passed.
        val fastInterval = currentFastingPlan.fastingSpec.fastingGoalInMillis()
        val eatInterval = currentFastingPlan.fastingSpec.eatingGoalInMillis()
        val endTime = currentWindow?.endTime
        val interval = eatInterval + fastInterval
        val fastingHalf = fastInterval / 2

        // A null window returns here, so endTime is only read in the branches below.
        when (currentWindow?.windowType ?: return) {
            WindowType.FASTING -> {
                // This is the distance from now to the end of the current fast. abs makes it
                // positive whether that end is ahead of or behind now.
                val delay = abs(Duration.between(endTime, LocalDateTime.now()).toMillis())
                scheduleHalfFastNotification(interval, fastingHalf, delay)
            }
            WindowType.EATING -> {
                // The target is the end of the next fast. Example: the eating window ends in 3 h
                // and the fast is 16 h, so the delay is 19 h. Minus the 8 h half this fires in 11
                // h, which is 8 h into the next fast.
                val delay =
                    fastInterval + abs(Duration.between(endTime, LocalDateTime.now()).toMillis())
                scheduleHalfFastNotification(interval, fastingHalf, delay)
            }
            // Resting and canceled windows get no notification.
            else -> {}
        }
    }

    /**
     * Fires when the eating window opens, which is when a fast ends. It has no one-hour lead and
     * no wrap to the next cycle.
     */
    private suspend fun scheduleNotificationStartEating(currentFastingPlan: FastingPlan, currentWindow: WindowEntity?) {
        val repositoryKey = dataStore.keys.nWindowOpened
        Timber.d("Reading ${repositoryKey.key.name} from DataStore")

        val isEdit = StartEatingNonNullFlow(StartEatingPreferenceFlow(dataStore.dataStore.data, repositoryKey))
            .flowOn(Dispatchers.IO)
            .first()

        if (!isEdit) {
            return
        }

        if (currentFastingPlan.fastingPlanType == FastingPlanType.MANUAL) {
            return
        }

        val fastInterval = currentFastingPlan.fastingSpec.fastingGoalInMillis()
        val endTime = currentWindow?.endTime

        when (currentWindow?.windowType ?: return) {
            WindowType.FASTING -> {
                // The eating window opens when the current fast ends, so the delay is just the
                // time left in the fast.
                val delay = abs(Duration.between(endTime, LocalDateTime.now()).toMillis())
                scheduleNotification(NotificationType.NOTIFICATION_MESSAGE_TYPE_EATING_OPENED, delay)
            }
            WindowType.EATING -> {
                // The next eating window opens after one full fast. Example: the eating window
                // ends in 2 h with a 16 h fast, so the alarm is set 18 h out.
                val delay = fastInterval
                val endDelay = delay + abs(Duration.between(endTime, LocalDateTime.now()).toMillis())
                scheduleNotification(NotificationType.NOTIFICATION_MESSAGE_TYPE_EATING_OPENED, endDelay)
            }
            // Resting and canceled windows get no notification.
            else -> {}
        }
    }

    /**
     * Fires one hour before a fast starts, because adjustDelay takes an hour off the time to the
     * end of an eating window.
     */
    private suspend fun scheduleNotificationStartFasting(currentFastingPlan: FastingPlan, currentWindow: WindowEntity?) {
        val repositoryKey = dataStore.keys.nFastStart
        Timber.d("Reading ${repositoryKey.key.name} from DataStore")

        val isEdit = StartFastingFlow(StartFastingPreferenceFlow(dataStore.dataStore.data, repositoryKey))
            .flowOn(Dispatchers.IO)
            .first()

        if (!isEdit) {
            return
        }

        if (currentFastingPlan.fastingPlanType == FastingPlanType.MANUAL) {
            return
        }

        val fastInterval = currentFastingPlan.fastingSpec.fastingGoalInMillis()
        val eatInterval = currentFastingPlan.fastingSpec.eatingGoalInMillis()
        val endTime = currentWindow?.endTime
        val interval = fastInterval + eatInterval

        when (currentWindow?.windowType ?: return) {
            WindowType.EATING -> {
                // The fast starts when this eating window ends. Example: 3 h left gives 2 h after
                // adjustDelay.
                val delay = abs(Duration.between(endTime, LocalDateTime.now()).toMillis())
                val endDelay = adjustDelay(delay, interval)
                scheduleNotification(NotificationType.NOTIFICATION_MESSAGE_TYPE_FAST_START, endDelay)
            }
            WindowType.FASTING -> {
                // The next fast starts after the current fast and one eating window. Example: 4 h
                // of fasting left plus 8 h of eating is 12 h, which becomes 11 h after
                // adjustDelay.
                val delay = abs(Duration.between(endTime, LocalDateTime.now()).toMillis()) + eatInterval
                val endDelay = adjustDelay(delay, interval)
                scheduleNotification(NotificationType.NOTIFICATION_MESSAGE_TYPE_FAST_START, endDelay)
            }
            // Resting and canceled windows get no notification.
            else -> {}
        }
    }

    /**
     * Fires exactly when the eating window closes, with no lead time. That is one hour after the
     * start-fasting alarm aimed at the same moment.
     */
    private suspend fun scheduleNotificationStopEating(currentFastingPlan: FastingPlan, currentWindow: WindowEntity?) {
        val repositoryKey = dataStore.keys.nWindowClosed
        Timber.d("Reading ${repositoryKey.key.name} from DataStore")

        val isEdit = StopEatingFlow(StopEatingPreferenceFlow(dataStore.dataStore.data, repositoryKey))
            .flowOn(Dispatchers.IO)
            .first()

        if (!isEdit) {
            return
        }

        if (currentFastingPlan.fastingPlanType == FastingPlanType.MANUAL) {
            return
        }

        val eatInterval = currentFastingPlan.fastingSpec.eatingGoalInMillis()
        val endTime = currentWindow?.endTime

        when (currentWindow?.windowType ?: return) {
            WindowType.EATING -> {
                // The delay is the time left in the current eating window.
                val delay = abs(Duration.between(endTime, LocalDateTime.now()).toMillis())
                scheduleNotification(NotificationType.NOTIFICATION_MESSAGE_TYPE_EATING_CLOSED, delay)
            }
            WindowType.FASTING -> {
                // Example: the fast ends in 4 h and the eating window is 8 h, so the alarm is set
                // 12 h out.
                val delay = abs(Duration.between(endTime, LocalDateTime.now()).toMillis()) + eatInterval
                scheduleNotification(NotificationType.NOTIFICATION_MESSAGE_TYPE_EATING_CLOSED, delay)
            }
            // Resting and canceled windows get no notification.
            else -> {}
        }
    }

    /**
     * Fires one hour before a fast ends, through adjustDelay.
     */
    private suspend fun scheduleNotificationStopFasting(currentFastingPlan: FastingPlan, currentWindow: WindowEntity?) {
        val repositoryKey = dataStore.keys.nFastEnd
        Timber.d("Reading ${repositoryKey.key.name} from DataStore")

        val isEdit = StopFastingFlow(StopFastingPreferenceFlow(dataStore.dataStore.data, repositoryKey))
            .flowOn(Dispatchers.IO)
            .first()

        if (!isEdit) {
            return
        }

        if (currentFastingPlan.fastingPlanType == FastingPlanType.MANUAL) {
            return
        }

        val fastInterval = currentFastingPlan.fastingSpec.fastingGoalInMillis()
        val eatInterval = currentFastingPlan.fastingSpec.eatingGoalInMillis()
        val endTime = currentWindow?.endTime
        val interval = fastInterval + eatInterval

        when (currentWindow?.windowType ?: return) {
            WindowType.EATING -> {
                // The target is the end of the next fast. Example: the eating window ends in 2 h
                // with a 16 h fast, giving 18 h, then 17 h after adjustDelay.
                val delay = abs(Duration.between(endTime, LocalDateTime.now()).toMillis()) + fastInterval
                val endDelay = adjustDelay(delay, interval)
                scheduleNotification(NotificationType.NOTIFICATION_MESSAGE_TYPE_FAST_END, endDelay)
            }
            WindowType.FASTING -> {
                val delay = abs(Duration.between(endTime, LocalDateTime.now()).toMillis())
                val endDelay = adjustDelay(delay, interval)
                scheduleNotification(NotificationType.NOTIFICATION_MESSAGE_TYPE_FAST_END, endDelay)
            }
            // Resting and canceled windows get no notification.
            else -> {}
        }
    }

    /**
     * Runs only for manual plans during an eating window, and fires five hours after that window
     * started.
     */
    private suspend fun scheduleNotificationFive(currentFastingPlan: FastingPlan, currentWindow: WindowEntity?) {
        val repositoryKey = dataStore.keys.nFive
        Timber.d("Reading ${repositoryKey.key.name} from DataStore")

        val isEdit = FiveNonNullFlow(FivePreferenceFlow(dataStore.dataStore.data, repositoryKey))
            .flowOn(Dispatchers.IO)
            .first()

        if (!isEdit) {
            return
        }

        if (currentFastingPlan.fastingPlanType != FastingPlanType.MANUAL) {
            return
        }

        // A null window also returns here, which lets the compiler treat currentWindow as non-null
        // below.
        if (currentWindow?.windowType != WindowType.EATING) {
            return
        }

        // Example: a window that started 2 h ago gives 5 h minus 2 h, so the alarm fires in 3 h.
        // abs treats a start time in the future the same as one in the past.
        val delayInMillis = TimeUnit.HOURS.toMillis(5) - abs(Duration.between(LocalDateTime.now(), currentWindow.startTime).toMillis())
        // Once five hours have passed, nothing is set. Exactly five hours gives a delay of zero,
        // which fires at once.
        if (delayInMillis < 0) {
            return
        }

        scheduleNotification(NotificationType.NOTIFICATION_MESSAGE_TYPE_FIVE_HOURS_MANUAL, delayInMillis)
    }

    /**
     * Applies the same rule as scheduleNotificationFive with ten hours, written as nested
     * conditions instead of early returns. Non-manual plans and non-eating windows fall through
     * without an alarm.
     */
    private suspend fun scheduleNotificationTen(currentFastingPlan: FastingPlan, currentWindow: WindowEntity?) {
        val repositoryKey = dataStore.keys.nTen
        Timber.d("Reading ${repositoryKey.key.name} from DataStore")

        val isEdit = TenHoursFlow(TenHoursPreferenceFlow(dataStore.dataStore.data, repositoryKey))
            .flowOn(Dispatchers.IO)
            .first()

        if (!isEdit) {
            return
        }
        if (currentFastingPlan.fastingPlanType == FastingPlanType.MANUAL) {
            if (currentWindow?.windowType == WindowType.EATING) {
                // Example: a window that started 10 h 30 min ago gives minus 30 min, so no alarm
                // is set.
                val delayInMillis = TimeUnit.HOURS.toMillis(10) - abs(
                    Duration.between(
                        LocalDateTime.now(),
                        currentWindow.startTime
                    ).toMillis()
                )
                if (delayInMillis >= 0) {
                    scheduleNotification(
                        NotificationType.NOTIFICATION_MESSAGE_TYPE_TEN_HOURS_MANUAL,
                        delayInMillis
                    )
                }
            }
        }
    }

    /**
     * Sets no alarms itself. It passes the flags to a NotificationRescheduleWorker request and
     * enqueues that as unique work; reason is only written to the log.
     */
    suspend fun scheduleNotifications(reason: String, force: Boolean, reuseSameStartTime: Boolean = false, hasTimeMovedBack: Boolean = false) {
        withContext(NotificationScope.scope) {
            Timber.tag(NOTIFICATION_WORK).v("Schedule notifications in $reason")

            val rescheduleFastingNotificationsWorker = NotificationRescheduleWorker.createRequest(force, reuseSameStartTime, hasTimeMovedBack)
            // REPLACE cancels any pending or running work under the same name, so several quick
            // calls collapse into the last request.
            WorkManager.getInstance(context)
                .beginUniqueWork(NAME_NOTIFICATION_RESCHEDULE_WORKER, ExistingWorkPolicy.REPLACE, rescheduleFastingNotificationsWorker)
                .enqueue()
            Timber.tag(NOTIFICATION_WORK).d("Run $NAME_NOTIFICATION_RESCHEDULE_WORKER")
        }
    }

    // Fires at the middle of the fasting window; if that moment has already passed, moves to the next cycle
    private suspend fun scheduleHalfFastNotification(interval: Long, fastingHalf: Long, delayInMillis: Long) {
        // Example with a 16 h fast and an 8 h eating window: with 10 h of fasting left this fires
        // in 2 h. With 5 h left, -3 h becomes 24 h - 3 h.
        var endDelay = delayInMillis - fastingHalf
        // Callers pass a non-negative delay, so endDelay is at least minus fastingHalf. The
        // wrapped value is therefore at least interval minus fastingHalf.
        if (endDelay < 0) {
            endDelay = interval - abs(endDelay)
        }
        scheduleNotification(NotificationType.NOTIFICATION_MESSAGE_TYPE_FAST_HALF, endDelay)
    }

    /**
     * Sets a repeating alarm for the weight-log reminder at 09:15 every day. Because it uses the
     * same action and a type-specific Uri, calling this again replaces the earlier alarm.
     */
    suspend fun scheduleWeightLogNotification() {
        Timber.tag(NOTIFICATION_WORK).i("Weight log notification was enabled at ${Date().time}")
        withContext(NotificationScope.scope) {
            val intent = Intent(context, NotificationShowAlarmReceiver::class.java)
            intent.action = ACTION_ALARM_RECEIVER
            val notificationType = NotificationType.NOTIFICATION_MESSAGE_WEIGHT_LOG_REMINDER
            intent.data = Uri.parse(notificationType.id)
            intent.putExtra("NOTIFICATION_MESSAGE_TYPE", notificationType.id)

            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // The next 09:15 (today or tomorrow) in the system default zone.
            val localDateTime = LocalDateTime.of(LocalDate.now(), LocalTime.of(9, 15))
                .let { if (it.isAfter(LocalDateTime.now())) it else it.plusDays(1) }
            // toSqlTimestamp reads the LocalDateTime in the system default zone, so the result is
            // the epoch millis of 09:15 local time.
            val startTime = DateTimeUtils.toSqlTimestamp(localDateTime).time
            val interval = DateUtils.DAY_IN_MILLIS

            // setRepeating alarms are inexact on current Android versions, so delivery can drift
            // from 09:15.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, interval, pendingIntent)
        }
    }

    companion object {
        /**
         * Timber tag shared by the scheduling and worker log lines in this class.
         */
        private const val NOTIFICATION_WORK = "notification_work"
        /**
         * Every schedule and cancel call uses this action. A PendingIntent only matches another
         * when the action, data and component are all the same.
         */
        private const val ACTION_ALARM_RECEIVER = "com.brivirel.fasting.tracker.jobs.action_receive_notification"
        /**
         * The unique work name. REPLACE only affects work that was enqueued under this exact name.
         */
        private const val NAME_NOTIFICATION_RESCHEDULE_WORKER = "NotificationRescheduleWorker"
    }


	/**
	 * A cold flow: each collect subscribes to the DataStore preferences and passes every snapshot
	 * through TenHoursPreferenceCollector.
	 */
	class TenHoursPreferenceFlow(private val preferenceFlow: Flow<Preferences>, val key: PreferenceKey<*>) : Flow<Boolean?> {
		override suspend fun collect(collector: FlowCollector<Boolean?>) {
			preferenceFlow.collect(TenHoursPreferenceCollector(collector, this))
		}
	}

	class TenHoursPreferenceCollector(
		private val collector: FlowCollector<Boolean?>,
		private val flow: TenHoursPreferenceFlow
	) : FlowCollector<Preferences> {
		/**
		 * The result of the when is cast with as? Boolean. A StringSetKey's Set, or any other
		 * value that isn't a Boolean, therefore comes out as null.
		 */
		override suspend fun emit(value: Preferences) {
			// Reads the stored value for the key, falling back to the key's default
			collector.emit(
				when (val key = flow.key) {
					is PreferenceKey.GenericKey -> value[key.key] ?: key.defaultValue
					is PreferenceKey.StringKey -> {
						// A new Gson instance is made on each emission.
						val gson = Gson()
						try {
							val json = value[key.key2] as String?
							if (json != null) {
								// A stored JSON null parses to null and falls back to the default.
								gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {}.type) ?: key.defaultValue
							} else {
								key.defaultValue
							}
						} catch (e: IllegalStateException) {
							// Only IllegalStateException lands here. Any other exception from the
							// read or the parse leaves emit and ends the collection.
							key.defaultValue
						}
					}
					is PreferenceKey.StringSetKey -> value[key.key3] as Set<String>? ?: key.defaultValue3
				} as? Boolean
			)
		}
	}

	/**
	 * Narrows the nullable preference flow to a non-null one for the if checks in
	 * scheduleNotificationTen.
	 */
	class TenHoursFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {
		override suspend fun collect(collector: FlowCollector<Boolean>) {
			flow.collect(TenHoursCollector(collector, this))
		}
	}

	class TenHoursCollector(
		private val collector: FlowCollector<Boolean>,
		private val flow: TenHoursFlow
	) : FlowCollector<Boolean?> {
		override suspend fun emit(value: Boolean?) {
			// A null from the inner flow throws NullPointerException here. It surfaces from the
			// first() call in scheduleNotificationTen.
			collector.emit(value!!)
		}
	}

	/**
	 * Does the same per-snapshot mapping as TenHoursPreferenceFlow, for the key read in
	 * scheduleNotificationStopFasting.
	 */
	class StopFastingPreferenceFlow(private val preferenceFlow: Flow<Preferences>, val key: PreferenceKey<*>) : Flow<Boolean?> {
		override suspend fun collect(collector: FlowCollector<Boolean?>) {
			preferenceFlow.collect(StopFastingPreferenceCollector(collector, this))
		}
	}

	class StopFastingPreferenceCollector(
		private val collector: FlowCollector<Boolean?>,
		private val flow: StopFastingPreferenceFlow
	) : FlowCollector<Preferences> {
		/**
		 * As with the other collectors, a non-Boolean result becomes null through the as? Boolean
		 * cast.
		 */
		override suspend fun emit(value: Preferences) {
			// Reads the stored value for the key, falling back to the key's default
			collector.emit(
				when (val key = flow.key) {
					is PreferenceKey.GenericKey -> value[key.key] ?: key.defaultValue
					is PreferenceKey.StringKey -> {
						val gson = Gson()
						try {
							val json = value[key.key2] as String?
							if (json != null) {
								gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {}.type) ?: key.defaultValue
							} else {
								key.defaultValue
							}
						} catch (e: IllegalStateException) {
							key.defaultValue
						}
					}
					is PreferenceKey.StringSetKey -> value[key.key3] as Set<String>? ?: key.defaultValue3
				} as? Boolean
			)
		}
	}

	/**
	 * Used only in scheduleNotificationStopFasting, where first() takes its single value.
	 */
	class StopFastingFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {
		override suspend fun collect(collector: FlowCollector<Boolean>) {
			flow.collect(StopFastingCollector(collector, this))
		}
	}

	class StopFastingCollector(
		private val collector: FlowCollector<Boolean>,
		private val flow: StopFastingFlow
	) : FlowCollector<Boolean?> {
		override suspend fun emit(value: Boolean?) {
			// A null preference value throws NullPointerException here instead of being read as
			// false.
			collector.emit(value!!)
		}
	}

	/**
	 * Maps each snapshot for the key read in scheduleNotificationStopEating.
	 */
	class StopEatingPreferenceFlow(private val preferenceFlow: Flow<Preferences>, val key: PreferenceKey<*>) : Flow<Boolean?> {
		override suspend fun collect(collector: FlowCollector<Boolean?>) {
			preferenceFlow.collect(StopEatingPreferenceCollector(collector, this))
		}
	}

	class StopEatingPreferenceCollector(
		private val collector: FlowCollector<Boolean?>,
		private val flow: StopEatingPreferenceFlow
	) : FlowCollector<Preferences> {
		/**
		 * Same key-kind handling as TenHoursPreferenceCollector, so a StringSetKey yields null.
		 */
		override suspend fun emit(value: Preferences) {
			// Reads the stored value for the key, falling back to the key's default
			collector.emit(
				when (val key = flow.key) {
					is PreferenceKey.GenericKey -> value[key.key] ?: key.defaultValue
					is PreferenceKey.StringKey -> {
						val gson = Gson()
						try {
							val json = value[key.key2] as String?
							if (json != null) {
								gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {}.type) ?: key.defaultValue
							} else {
								key.defaultValue
							}
						} catch (e: IllegalStateException) {
							key.defaultValue
						}
					}
					is PreferenceKey.StringSetKey -> value[key.key3] as Set<String>? ?: key.defaultValue3
				} as? Boolean
			)
		}
	}

	/**
	 * Non-null wrapper that scheduleNotificationStopEating reads with first().
	 */
	class StopEatingFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {
		override suspend fun collect(collector: FlowCollector<Boolean>) {
			flow.collect(StopEatingCollector(collector, this))
		}
	}

	class StopEatingCollector(
		private val collector: FlowCollector<Boolean>,
		private val flow: StopEatingFlow
	) : FlowCollector<Boolean?> {
		override suspend fun emit(value: Boolean?) {
			// Throws NullPointerException when the mapped value is null.
			collector.emit(value!!)
		}
	}

	/**
	 * Non-null wrapper around the StartFastingPreferenceFlow built in
	 * scheduleNotificationStartFasting.
	 */
	class StartFastingFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {
		override suspend fun collect(collector: FlowCollector<Boolean>) {
			flow.collect(StartFastingCollector(collector, this))
		}
	}

	class StartFastingCollector(
		private val collector: FlowCollector<Boolean>,
		private val flow: StartFastingFlow
	) : FlowCollector<Boolean?> {
		override suspend fun emit(value: Boolean?) {
			// A null from the wrapped flow throws NullPointerException, which surfaces from
			// first() in scheduleNotificationStartFasting.
			collector.emit(value!!)
		}
	}
}
