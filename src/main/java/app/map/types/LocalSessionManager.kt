/*
 * Records app sessions and their events in a local database, and gathers device, app, attribution
 * and push properties into a preference store. startSession first refreshes the user properties,
 * then gives sessionStore a new random session id, creates the version row for getUserId() if it
 * is missing, and inserts a numbered session. stopSession stamps the session's end time, and the
 * submit methods re-save sessions and events with isReported set. The query methods select events
 * by type from all sessions, from the current session, or from sessions grouped by version date.
 * Several methods use !! on sessionId or getUserId(), so they throw until those are set.
 */
package app.map.types

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import com.adjust.sdk.Adjust
import com.brivirel.am4.core.local.db.session.EventEntity
import com.brivirel.am4.core.local.db.session.UserSessionEntity
import com.brivirel.am4.core.local.db.session.VersionEntity
import com.brivirel.am4.push.PromotionalPushConsent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.iid.FirebaseInstanceId
import app.core.AppContext
import app.core.MosaicIdProvider
import app.events.EventType
import app.prefs.CommonPrefs
import app.push.token.InstanceIdListener
import app.push.token.TokenListener
import app.session.formatIsoDate
import app.session.toLocalEventType
import app.util.AppInfoUtils
import app.util.PreferenceStore
import app.log.logE
import app.log.logV
import kotlin.coroutines.suspendCoroutine
import session.local.manager.SessionManager
import timber.log.Timber
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class LocalSessionManager {
    /**
     * Holds the collected user properties; UserPropertiesWriter reads the stored subscription
     * status and push consent back from it before rewriting them.
     */
    val userProperties = PreferenceStore("user_properties_storage")
    val moduleProperties = PreferenceStore("module_properties_storage")
    /**
     * Owns the current sessionId and the local database that every session, event and version
     * query here goes through.
     */
    val sessionStore = SessionManager()
    private val analyticsConfig: CommonPrefs

    init {
        // Read only by UserPropertiesWriter, for the analytics subscription status.
        analyticsConfig = CommonPrefs.getInstance(AppContext.app)
    }

    fun getEventsByType(type: EventType): List<EventEntity> {
        // Matches the mapped local type against events of every stored session, whatever their
        // reported state.
        return sessionStore.localDatabase.eventDao().findByType(type.toLocalEventType().type)
    }

    /**
     * Limited to the current session; the !! throws NullPointerException before startSession has
     * assigned sessionId.
     */
    fun getCurrentEventsByType(type: app.events.EventType): List<EventEntity> {
        return sessionStore.localDatabase.eventDao().findByTypeAndSession(
            type.toLocalEventType().type, sessionStore.sessionId!!
        )
    }

    /**
     * Walks the version row for getUserId() down to its sessions, filters each session's events,
     * then flattens them in session order. For example, two sessions with 3 and 1 matching events
     * give 4 events.
     */
    fun getAllEventsByType(type: EventType): List<EventEntity> {
        val userId = sessionStore.getUserId()

        val versions = sessionStore.localDatabase
                .versionDao()
                .getFullVersion(userId!!)
        val localType = type.toLocalEventType()
        return versions.sessions.map { session ->
            session.events.filter { it.type == localType }
        }.flatten()
    }

    fun getCurrentSession(): UserSessionEntity? {
        return sessionStore.getCurrentSession()
    }

    fun getUserProperty(key: String): String? {
        return userProperties.getString(key)
    }

    /**
     * Both !! throw if there is no user id or no version row for it; startSession creates that
     * row.
     */
    fun getVersionDate(): Date {
        return sessionStore.localDatabase.versionDao().getVersion(sessionStore.getUserId()!!)!!.date
    }

    /**
     * Before, on and after are read against the current app version: events of the sessions of
     * versions added before it, of its own sessions (as getAllEventsByType), or of versions added
     * after it.
     */
    fun getEventsBefore(type: EventType): List<EventEntity> {
        // The version date is read once, so every session is compared against the same instant.
        val versionDate = getVersionDate()
        return getVersionedEvents(type) { it.before(versionDate) }
    }

    fun getEventsOn(type: EventType): List<EventEntity> = getAllEventsByType(type)

    fun getEventsAfter(type: EventType): List<EventEntity> {
        val versionDate = getVersionDate()
        return getVersionedEvents(type) { it.after(versionDate) }
    }

    /**
     * The comparisons are strict, so sessions whose version date equals the current one fall in
     * neither group. With a current date of 10:00, a 9:00 version counts as before and a 10:00
     * version is excluded.
     */
    private fun getVersionedEvents(type: EventType, versionDate: (Date) -> Boolean): List<EventEntity> {
        val localType = type.toLocalEventType()
        return sessionStore.localDatabase.sessionDao().getVersionedSessions()
            .filter { versionDate(it.version.date) }
            .flatMap { session -> session.events.filter { it.type == localType } }
    }

    /**
     * Start of the first session the app stored (the current one while it is the only one).
     */
    fun appSessionStart(): Date =
        sessionStore.localDatabase.sessionDao().getVersionedSessions().minOf { it.session.startDate }

    suspend fun startSession() {
        // Properties are refreshed before the new id is assigned, so sessionId still names the
        // previous session while this suspends.
        updateUserProperties()

        sessionStore.sessionId = UUID.randomUUID().toString()
        val userId = sessionStore.getUserId()

        // The version row is inserted only once per getUserId() value, and its date is the start
        // of the first session under it.
        if (sessionStore.localDatabase.versionDao().getVersion(userId!!) == null) {
            sessionStore.localDatabase.versionDao().insertAll(VersionEntity(userId, Date()))
        }

        // Both counts are read before the insert, so they are 1-based. With 4 stored sessions, 2
        // of them under this version, the new session gets numberInApp 5 and numberInVersion 3.
        val session = UserSessionEntity(
            id = sessionStore.sessionId!!,
            startDate = Date(),
            endDate = null,
            numberInApp = sessionStore.localDatabase.sessionDao().countSessions() + 1,
            numberInVersion = sessionStore.localDatabase.sessionDao()
                .countSessionsByVersion(sessionStore.getUserId()!!) + 1,
            isReported = false,
            versionNumber = userId
        )
        // The session is stored with no end date and as unreported. stopSession and
        // submitReportedSession update it later.
        sessionStore.localDatabase.sessionDao().insertSessions(session)
        "New session added locally: $session".logV("AppMessages4G")
    }

    fun submitUnreportedSessions() {
        // Every stored session except the current one is marked reported, including ones already
        // reported. If sessionId is null, none is excluded.
        val sessions = sessionStore.localDatabase.sessionDao().getVersionedSessions()
            .filter { v -> v.session.id != sessionStore.sessionId }
            .map {
                val events = it.events.map { e -> e.copy(isReported = true) }
                it.session.copy(isReported = true) to events
            }
        // The two lists stay parallel, so the event list at index i belongs to the session at
        // index i, which is the shape saveAll expects.
        val sess = sessions.map { it.first }
        val events = sessions.map { it.second }
        sessionStore.localDatabase.sessionDao().saveAll(sess, events)
        if (sess.isNotEmpty())
            "Not reported sessions submitted: size=${sess.size}".logV("AppMessages4G")
    }

    fun stopSession() {
        // Without a current session this returns silently. Only endDate changes, and the reported
        // flag is left as it was.
        val session = sessionStore.getCurrentSession() ?: return
        val finishedSession = session.copy(endDate = Date())
        sessionStore.localDatabase.sessionDao().updateSessionsArray(finishedSession)

        "Session ${session.id} stopped at ${finishedSession.endDate!!.formatIsoDate()}".logV("AppMessages4G")
    }

    fun submitReportedSession() {
        // The stopped session and its events are marked reported once the server has them.
        val session = sessionStore.getCurrentSession() ?: return
        // Uses the same parallel shape as submitUnreportedSessions: one session and one list of
        // its events.
        val events = sessionStore.getCurrentEvents().map { it.copy(isReported = true) }
        sessionStore.localDatabase.sessionDao().saveAll(listOf(session.copy(isReported = true)), listOf(events))
    }

    fun submitUnreportedEvents(ids: List<String>) {
        val eventDao = sessionStore.localDatabase.eventDao()
        // Each event found for the ids is re-saved as a copy with isReported true and its other
        // fields unchanged.
        eventDao.updateAll(eventDao.findByIds(ids).map { it.copy(isReported = true) })
    }

    suspend fun updateUserProperties() {
        "Collecting user properties".logV("AppMessages4G")

        // Each suspendCoroutine waits until its listener resumes the continuation. Both requests
        // use the same Firebase instance id task and run one after the other.
        val fcmToken = suspendCoroutine<String?> {
            FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(TokenListener(it))
        }

        val instanceId = suspendCoroutine<String?> {
            FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(InstanceIdListener(it))
        }

        // All properties are written through one edit call, and the two Firebase values are passed
        // into the writer.
        userProperties.edit(UserPropertiesWriter(fcmToken, instanceId))

        "Collected user properties, size=${userProperties.getAll().size}".logV("AppMessages4G")
    }

    // Null values are skipped so that previously stored entries stay untouched.
    private fun SharedPreferences.Editor.putNullableString(key: String, value: String?) {
        if (value != null) putString(key, value)
    }

    /**
     * Acts as a function on the editor. As an inner class it can read userProperties and
     * analyticsConfig of the enclosing manager.
     */
    private inner class UserPropertiesWriter(
        private val fcmToken: String?,
        private val instanceId: String?
    ) : (SharedPreferences.Editor) -> Unit {

        override fun invoke(editor: SharedPreferences.Editor) {
            editor.putNullableString(
                COLUMN_IDFA,
                try {
                    // If the advertising id lookup throws, the error is logged and null is passed,
                    // so any earlier stored value stays.
                    AdvertisingIdClient.getAdvertisingIdInfo(AppInfoUtils.application).id
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            )
            editor.putNullableString(
                COLUMN_IDFV,
                MosaicIdProvider.loadOrCreateId()
            )
            // Stores the inverse of the limit-tracking flag, so a limited user gets "false". On
            // failure "false" is still written, replacing any earlier value.
            editor.putNullableString(
                COLUMN_IS_ADVERTISING_TRACKING_ENABLED,
                try {
                    (!AdvertisingIdClient.getAdvertisingIdInfo(AppInfoUtils.application).isLimitAdTrackingEnabled).toString()
                } catch (e: Exception) {
                    Timber.e(e)
                    false.toString()
                }
            )

            val appInfo = AppInfoUtils

            editor.putNullableString(COLUMN_BUNDLE_ID, appInfo.packageName)
            editor.putNullableString(COLUMN_APP_VERSION, appInfo.versionName.toString())

            // Only the size bits of screenLayout are compared. An undefined size gives null, so
            // the old device type is kept.
            val deviceType: String? = when (appInfo.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
                Configuration.SCREENLAYOUT_SIZE_SMALL, Configuration.SCREENLAYOUT_SIZE_NORMAL -> "phone"
                Configuration.SCREENLAYOUT_SIZE_LARGE, Configuration.SCREENLAYOUT_SIZE_XLARGE -> "tablet"
                else -> null
            }

            editor.putNullableString(COLUMN_DEVICE_TYPE, deviceType)
            editor.putNullableString(COLUMN_DEVICE_NAME, Build.MODEL)
            editor.putNullableString(COLUMN_DEVICE_MODEL, Build.MANUFACTURER)
            editor.putNullableString(COLUMN_OS_NAME, "android")
            editor.putNullableString(COLUMN_OS_VERSION, Build.VERSION.RELEASE)
            editor.putNullableString(COLUMN_OS_BUILD, Build.VERSION.SDK_INT.toString())
            editor.putNullableString(COLUMN_LANGUAGE_CODE, appInfo.locale?.language)

            val manager: TelephonyManager = AppContext.app
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Country lookup order is SIM, then network, then device locale. Each later source is
            // tried only when the earlier one gave null or an empty string.
            var country: String? = try {
                manager.simCountryIso
            } catch (t: Exception) {
                t.logE("Unable to get sim country", "AppMessages4G")
                null
            }

            if (country.isNullOrEmpty()) {
                country = try {
                    manager.networkCountryIso
                } catch (t: Exception) {
                    t.logE("Unable to get network country", "AppMessages4G")
                    null
                }
                if (country.isNullOrEmpty()) {
                    country = try {
                        // From API 24 the first entry of the locale list is used; older releases
                        // read the single configuration locale.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            AppContext.app.resources.configuration.locales[0].country
                        } else {
                            AppContext.app.resources.configuration.locale.country
                        }
                    } catch (t: Exception) {
                        t.logE("Unable to get locale country", "AppMessages4G")
                        null
                    }
                    // This guarantees a non-null country by the time it is written, so the country
                    // code is written on every run.
                    if (country == null) country = ""
                }
            }

            editor.putNullableString(COLUMN_COUNTRY_CODE, country)
            editor.putNullableString(COLUMN_HARDWARE_NAME, Build.DISPLAY)
            editor.putNullableString(COLUMN_SDK_VERSION, "2.16.8")
            editor.putNullableString(
                COLUMN_TIME_ZONE, TimeZone.getDefault().getDisplayName(Locale.US)
            )
            editor.putNullableString(COLUMN_TIME_ZONE_ID, TimeZone.getDefault().id)
            editor.putNullableString(COLUMN_LOCALE_ID, Locale.getDefault().language)
            editor.putNullableString(
                COLUMN_CARRIER_NAME,
                (AppInfoUtils.application.getSystemService(
                    Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
            )
            editor.putNullableString(
                COLUMN_CARRIER_ISO,
                (AppInfoUtils.application.getSystemService(
                    Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
            )
            // Attribution is fetched again for each field. If it is null, every attribution field
            // is skipped and its previous value is kept.
            editor.putNullableString(COLUMN_ADJUST_ADID, Adjust.getAdid())
            editor.putNullableString(
                COLUMN_ADJUST_TRACKER_TOKEN,
                Adjust.getAttribution()?.trackerToken
            )
            editor.putNullableString(
                COLUMN_ADJUST_TRACKER_NAME,
                Adjust.getAttribution()?.trackerName
            )
            editor.putNullableString(COLUMN_ADJUST_NETWORK, Adjust.getAttribution()?.network)
            editor.putNullableString(COLUMN_ADJUST_CAMPAIGN, Adjust.getAttribution()?.campaign)
            editor.putNullableString(COLUMN_ADJUST_ADGROUP, Adjust.getAttribution()?.adgroup)
            editor.putNullableString(COLUMN_ADJUST_CREATIVE, Adjust.getAttribution()?.creative)
            editor.putNullableString(COLUMN_ADJUST_CLICK_LABEL, Adjust.getAttribution()?.clickLabel)

            // The stored subscription status is written back as it is, or as "free" if none is
            // stored yet, so the key always exists after the first run.
            val status = userProperties.getString(COLUMN_SUBSCRIPTION_STATUS)
            editor.putNullableString(COLUMN_SUBSCRIPTION_STATUS, status ?: FREE_SUBSCRIPTION_STATUS)
            // Falls back to "Free" when the analytics store has no value for that key.
            editor.putNullableString(
                COLUMN_TF_ANALYTICS_SUBSCRIPTION_STATUS,
                analyticsConfig.store.getString("k3", "Free").get()
            )
            // Like the subscription status, an existing consent is kept, and only a missing one is
            // set to the lowercase AUTHORIZED name.
            editor.putNullableString(
                COLUMN_PROMOTIONAL_PUSH_CONSENT,
                userProperties.getString(COLUMN_PROMOTIONAL_PUSH_CONSENT)
                    ?: PromotionalPushConsent.AUTHORIZED.name.toLowerCase(Locale.US)
            )
            // Null tokens from the listeners are skipped, so the last known token stays stored.
            editor.putNullableString(COLUMN_FIREBASE_TOKEN, fcmToken)
            editor.putNullableString(COLUMN_INSTANCE_ID, instanceId)
        }
    }

    companion object {
        /**
         * These are the preference keys the writer stores each collected property under.
         */
        private const val COLUMN_IDFA = "idfa"
        private const val COLUMN_IDFV = "idfv"
        private const val COLUMN_IS_ADVERTISING_TRACKING_ENABLED = "is_advertising_tracking_enabled"
        private const val COLUMN_BUNDLE_ID = "bundle_id"
        private const val COLUMN_APP_VERSION = "app_version"
        private const val COLUMN_DEVICE_TYPE = "device_type"
        private const val COLUMN_DEVICE_NAME = "device_name"
        private const val COLUMN_DEVICE_MODEL = "device_model"
        private const val COLUMN_OS_NAME = "os_name"
        private const val COLUMN_OS_VERSION = "os_version"
        private const val COLUMN_OS_BUILD = "os_build"
        private const val COLUMN_LANGUAGE_CODE = "language_code"
        private const val COLUMN_COUNTRY_CODE = "country_code"
        private const val COLUMN_HARDWARE_NAME = "hardware_name"
        private const val COLUMN_SDK_VERSION = "sdk_version"
        private const val COLUMN_TIME_ZONE = "time_zone"
        private const val COLUMN_TIME_ZONE_ID = "time_zone_id"
        private const val COLUMN_LOCALE_ID = "locale_id"
        private const val COLUMN_CARRIER_NAME = "carrier_name"
        private const val COLUMN_CARRIER_ISO = "carrier_iso"
        private const val COLUMN_ADJUST_ADID = "adjust_adid"
        private const val COLUMN_ADJUST_TRACKER_TOKEN = "adjust_tracker_token"
        private const val COLUMN_ADJUST_TRACKER_NAME = "adjust_tracker_name"
        private const val COLUMN_ADJUST_NETWORK = "adjust_network"
        private const val COLUMN_ADJUST_CAMPAIGN = "adjust_campaign"
        private const val COLUMN_ADJUST_ADGROUP = "adjust_adgroup"
        private const val COLUMN_ADJUST_CREATIVE = "adjust_creative"
        private const val COLUMN_ADJUST_CLICK_LABEL = "adjust_click_label"
        private const val COLUMN_SUBSCRIPTION_STATUS = "am_client_subscription_status"
        private const val COLUMN_TF_ANALYTICS_SUBSCRIPTION_STATUS = "Subscription Status"
        private const val COLUMN_PROMOTIONAL_PUSH_CONSENT = "promotional_push_consent"
        private const val COLUMN_FIREBASE_TOKEN = "fcm_token"
        private const val COLUMN_INSTANCE_ID = "firebase_instance_id"
        private const val FREE_SUBSCRIPTION_STATUS = "free"
    }
}
