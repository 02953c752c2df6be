/*
 * Routes spot activations, analytics events, user properties and the enabled flag from the app to
 * the current session. Calls go straight to the session only while it reports READY or ACTIVATED;
 * otherwise they wait in the pending queues. SessionStateConsumer creates and clears the session
 * and later replays those queues. The session, queues, carried-over activation info and state flow
 * are shared mutable state between both objects.
 */
package app.session

import analytics.events.AppEvent
import app.config2.SdkConfig
import e.b.c.callback.FlowListener
import app.events.CustomEvent
import app.events.SessionEvent
import app.events.Spot
import app.events.SpotType
import app.events.UserPropertyEvent
import app.session.tracker.DeepLinkRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

object SessionManager {
    /**
     * Set when code 101 arrives and cleared when code 202 arrives; setEnabled reads it directly,
     * in any state.
     */
    var session: Session2? = null

    var sessionJob: Job? = null
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    val pending = ActionQueueHolder()
    /**
     * Holds the stopped session's active action and enabled flag, which the next Session2
     * receives; it is null before the first stop.
     */
    var sessionInfo: ActionActivation? = null

    /**
     * Starts as EMPTY and is fed by the session's state collector, so it keeps its last value
     * after that collector is cancelled.
     */
    val stateFlow = MutableStateFlow(SessionState.EMPTY)

    /**
     * Calls are forwarded only while the session is READY or ACTIVATED; before that they wait in
     * the pending queues. Each call reads it once, so a session that a stop clears meanwhile is
     * not reached.
     */
    private val activeSession: Session2?
        get() = session?.takeIf { it.state?.value in arrayOf(SessionState.READY, SessionState.ACTIVATED) }

    fun activateSpot(spot: String, params: Map<String, String>) {
        val activation = Spot(spot, SpotType.DIRECT, params = params)
        val current = activeSession
        if (current != null) {
            current.activate(activation)
        } else {
            // Queues are nulled once a session finishes, so they are rebuilt here before any add.
            pending.ensureQueues()
            Log.i("Session is not active yet. Spot activation added to queue: $activation.")
            pending.queues?.messages?.add(activation)
        }
    }

    fun trackEvent(event: AppEvent) {
        // Anything that is not already a SessionEvent is wrapped in CustomEvent, so a single send
        // path serves both kinds.
        sendEvent(event as? SessionEvent ?: CustomEvent(event))
    }

    private fun sendEvent(event: SessionEvent) {
        val current = activeSession
        if (current != null) {
            current.event(event)
        } else {
            pending.ensureQueues()
            Log.i("Session is not active yet. Analytics event added to queue: $event.")
            pending.queues?.pending?.add(event)
        }
    }

    /**
     * Unlike activateSpot, any existing session gets the flag at once, even one still
     * initialising.
     */
    fun setEnabled(enabled: Boolean) {
        val current = session
        if (current != null) {
            current.setActivationEnabled(enabled)
        } else {
            pending.ensureQueues()
            Log.i("Session is not active yet. Defining pending enabled state: $enabled")
            // Applied by SessionStateConsumer when the next session turns READY.
            pending.queues?.enabled = enabled
        }
    }

    /**
     * Sends from a coroutine on scope and returns its Job, so the event may be sent or queued
     * after later direct calls.
     */
    fun setUserProperty(key: String, value: String) = scope.launch {
        sendEvent(
            UserPropertyEvent(key, value)
        )
    }

    lateinit var config: SdkConfig
    var flowListener: FlowListener? = null
    val reporter = DeepLinkRouter()

    var sdkEnabled = true
}
