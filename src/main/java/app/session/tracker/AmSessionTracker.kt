/*
 * Keeps a user session in step with a remote server. It starts, updates and stops the session
 * locally through LocalSessionManager, then builds a SessionRequest from the current session,
 * other versioned sessions and stored user properties. That request is sent through a lazily built
 * Retrofit SessionApi. Each of startSession, updateInternal and stopInternal follows the same
 * order: change local state, build the request with executeOnDefault, call the API with
 * executeOnIoWith, then mark the data as submitted locally. EventsTracker supplies unreported
 * events and owns the update channel that stopping closes.
 */
package app.session.tracker

import app.config.remote.SessionApi
import app.events.SessionEvent
import app.map.types.LocalSessionManager
import app.map.types.MissedPropertiesWriter
import app.session.SessionManager
import app.session.executeOnDefault
import app.session.executeOnIoWith
import app.session.toRemoteEvents
import app.session.toRemoteSession
import com.brivirel.am4.core.local.db.session.EventEntity
import com.brivirel.am4.core.local.db.session.UserSessionEntity
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.ActionDeserializer
import com.brivirel.am4.core.model.rule.Rule
import com.brivirel.am4.core.model.rule.RuleDeserializer
import com.brivirel.am4.core.remote.ResponseException
import com.brivirel.am4.core.remote.request.Session
import com.brivirel.am4.core.remote.request.SessionRequest
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.Date

class AmSessionTracker {

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Shared by start and update: the current session carries the given events and no end date.
     * Throws IllegalStateException when storage has no current session yet.
     */
    private fun buildStartRequest(unreportedEvents: List<EventEntity>): SessionRequest {
        val currentSession = storage.getCurrentSession()
        if (currentSession == null) {
            Timber.tag("AppMessages4G").d("No current session found yet")
            throw IllegalStateException("Trying to start session remote before initialization")
        }
        val sessions = buildSessionRequests(currentSession)
        val userProperties = storage.userProperties.getAll()
        return SessionRequest(
            currentSession.toRemoteSession(
                unreportedEvents.toRemoteEvents(),
                null,
                storage.getVersionDate()
            ),
            userProperties, sessions
        )
    }

    private val httpClient by lazy {
        OkHttpClient.Builder()
            .apply(HttpClientConfigurer)
            .build()
    }

    /**
     * Built on first use, so SessionManager.config must already hold the server URL. The Action
     * and Rule deserializers let responses containing those types decode.
     */
    private val api by lazy {
        val config = SessionManager.config
        /* Gson instance with some custom deserializers */
        val gson = GsonBuilder()
            .registerTypeAdapter(Action::class.java, ActionDeserializer())
            .registerTypeAdapter(Rule::class.java, RuleDeserializer())
            .create()
        Retrofit.Builder()
            .baseUrl(config.serverUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory())
            .client(httpClient)
            .build()
            .create(SessionApi::class.java)
    }

    val storage: LocalSessionManager = LocalSessionManager()

    /**
     * Created on first access from storage and this tracker, so every caller works with one
     * instance.
     */
    val sessionState: EventsTracker by lazy {
        EventsTracker(storage, this)
    }

    /**
     * Maps each stored versioned session except the current one to a remote Session. Each keeps
     * only events that are not yet reported and that sessionState allows. A session without an end
     * date is sent with the current time. For example, sessions A (current), B and C give two
     * entries, B and C.
     */
    fun buildSessionRequests(currentSession: UserSessionEntity): List<Session> {
        return storage.sessionStore.localDatabase.sessionDao().getVersionedSessions()
            .filter { it.session.id != currentSession.id }
            .map { session ->
                session.session.toRemoteSession(
                    session.events
                        .filter { it.isReported.not() }
                        .filter(sessionState::isEventAllowed)
                        .toRemoteEvents(),
                    session.session.endDate ?: Date(),
                    storage.getVersionDate()
                )
            }
    }

    /**
     * Events come from sessionState rather than a parameter, and the current session's endDate
     * becomes the request's end.
     */
    fun buildStopRequest(): SessionRequest {
        val currentSession = storage.getCurrentSession()
        if (currentSession == null) {
            Timber.tag("AppMessages4G").d("No current session found yet for stopping request")
            throw IllegalStateException("Trying to stop session remote before initialization")
        }
        val sessions = buildSessionRequests(currentSession)
        val userProperties = storage.userProperties.getAll()
        val end = currentSession.endDate
        // The end date is set by storage.stopSession, so that must run first.
        if (end == null) {
            Timber.tag("AppMessages4G").d("Current session should be stopped locally first")
            throw IllegalStateException("Trying to stop session remote before stopping it locally")
        }
        return SessionRequest(
            currentSession.toRemoteSession(
                sessionState.getUnreportedEvents().toRemoteEvents(),
                end,
                storage.getVersionDate()
            ),
            userProperties, sessions
        )
    }

    fun saveEvent(event: SessionEvent): Boolean =
        sessionState.saveEvent(event)

    /**
     * The local session is started before the request is built, because buildStartRequest needs a
     * current session. A failed response throws ResponseException with the status code and error
     * body. Nothing here catches it, so no local submission happens and the caller sees the error.
     */
    suspend fun startSession() {
        storage.startSession()
        val sessions = sessionState.getUnreportedEvents()
        val sessionStartRequest = executeOnDefault { buildStartRequest(sessions) }
        val missedProperties = executeOnIoWith {
            val response = api.startSession(sessionStartRequest)
            if (response.isSuccessful) {
                response.body()!!
            } else {
                throw ResponseException(
                    response.code(),
                    response.errorBody()!!.string()
                )
            }
        }
        executeOnIoWith {
            // Response values are turned into strings, and a null map gives an empty one.
            val properties =
                missedProperties.properties?.mapValues { it.value.toString() } ?: emptyMap()
            Timber.tag("AppMessages4G").d("Adding missed user properties: Size = ${properties.size}")
            MissedPropertiesWriter(this, storage, properties).write()
        }
        Timber.tag("AppMessages4G").d("Sessions successfully started remotely - local synchronization of not reported sessions started")
        executeOnIoWith {
            storage.submitUnreportedSessions()
        }
    }

    /**
     * Any exception is logged and swallowed, so callers never see a stop failure.
     */
    suspend fun stopInternal() {
        try {
            val sessionState = sessionState
            // A running update is ended first: its channel is closed and cleared, and the flag is
            // reset.
            if (sessionState.updating) {
                sessionState.updateChannel?.close()
                sessionState.updateChannel = null
                sessionState.updating = false
            }
            storage.stopSession()
            val stopRequest = buildStopRequest()
            executeOnIoWith {
                api.finishSession(stopRequest)
            }
            Timber.tag("AppMessages4G").d("Sessions successfully stopped remotely - local synchronization started")
            // Sessions are marked submitted only after finishSession returns without throwing.
            executeOnIoWith {
                storage.submitUnreportedSessions()
                storage.submitReportedSession()
            }
        } catch (exception: Exception) {
            Timber.tag("AppMessages4G").e(exception, "Stop session error")
        }
    }

    /**
     * Sends one batch using the same request shape as start. User properties are refreshed first.
     * Only the batch's event ids are marked submitted, and only after updateSession succeeds.
     * Errors are logged, so a failure before that step leaves the batch unreported.
     */
    suspend fun updateInternal(batch: List<EventEntity>) {
        try {
            executeOnIoWith {
                storage.updateUserProperties()
            }
            val sessionUpdateRequest = executeOnDefault { buildStartRequest(batch) }
            executeOnIoWith {
                api.updateSession(sessionUpdateRequest)
            }
            executeOnIoWith {
                storage.submitUnreportedSessions()
                storage.submitUnreportedEvents(batch.map(EventEntity::id))
            }
        } catch (exception: Exception) {
            Timber.tag("AppMessages4G").e(exception, "Updating session error")
        }
    }

}
