/*
 * Acts on integer lifecycle codes. Code 101 builds a new Session2, starts its initialisation and
 * starts a collector that mirrors its state. That collector replays the pending queues once the
 * state is READY. Code 101 also restarts the email watcher and queues a start event. Code 200 asks
 * the engine to handle a possible stop. Code 202 detaches the session, saves its action and
 * enabled flag, sends an end event, cancels the collector and stops the engine in the session's
 * scope. Other codes and null are ignored.
 */
package app.session

import app.core.FilteredChangesFlow
import app.core.MappedChangesFlow
import app.core.PreferenceKey
import app.core.UserDataFlowMapper
import app.core.UserDataStores
import app.events.CustomEvent
import app.events.SessionEndEvent
import app.events.SessionStartEvent
import app.session.tracker.StopInternalReference
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.withIndex

object SessionStateConsumer : Consumer<Int> {

    /**
     * Cancelled and replaced on every start, so at most one email watcher runs at a time.
     */
    private var emailJob: Job? = null

    override fun accept(state: Int?) {
        when (state) {
            // session started
            101 -> {
                // Queues exist before the session does, so calls made during initialisation are
                // captured.
                SessionManager.pending.ensureQueues()
                // Carries over the action and enabled flag saved at the last stop; this is null on
                // the first start.
                SessionManager.session = Session2(SessionManager.sessionInfo)
                val newSession = SessionManager.session!!
                // config is lateinit, so a start before it is assigned throws here.
                newSession.sdkConfig = SessionManager.config
                newSession.launch {
                    SessionInitJob(this, newSession).run()
                }

                // Mirrors the session's state into stateFlow and replays queued calls once it
                // reports READY.
                SessionManager.sessionJob = SessionManager.scope.launch {
                    // The session is read again inside the coroutine, so if a stop already cleared
                    // it, nothing is collected.
                    SessionManager.session?.state?.collect {
                        SessionManager.stateFlow.value = it
                        when (it) {
                            SessionState.READY -> {
                                SessionManager.pending.queues?.let {
                                    Log.i("Applying pending info")
                                    // With a session present, setEnabled forwards the queued flag
                                    // directly instead of queueing it again.
                                    SessionManager.setEnabled(it.enabled)
                                    if (it.messages.isNotEmpty()) {
                                        // The queue is drained by polling until it returns null,
                                        // so items added during the loop are replayed too.
                                        var activation = it.messages.poll()
                                        while (activation != null) {
                                            Log.i("Pending activation processing: $activation")
                                            // Replayed through the public calls, which now send
                                            // directly because the session reports READY.
                                            SessionManager.activateSpot(activation.name, params = activation.params)
                                            activation = it.messages.poll()
                                        }
                                    }
                                    if (it.pending.isNotEmpty()) {
                                        var event = it.pending.poll()
                                        while (event != null) {
                                            Log.i("Pending analytics event processing: $event")
                                            SessionManager.trackEvent(event)
                                            event = it.pending.poll()
                                        }
                                    }
                                }
                            }

                            SessionState.ACTIVATED -> {
                                // do nothing
                            }

                            SessionState.FINISHED -> {
                                synchronized(SessionManager.pending) {
                                    // Locks on the same holder object; the next queued call
                                    // recreates the queues through ensureQueues.
                                    SessionManager.pending.queues = null
                                }
                            }

                            else -> Unit
                        }
                    }
                }

                emailJob?.cancel()
                emailJob = SessionManager.scope.launch {
                    MappedChangesFlow(FilteredChangesFlow(UserDataFlowMapper(UserDataStores.dataStore.data, PreferenceKey.StringPreferenceKey).withIndex()))
                        .collect {
                            // A null email becomes an empty string, and each emitted value is sent
                            // as a user property.
                            SessionManager.setUserProperty("am_user_data_email", it as String? ?: "")
                        }
                }

                // Queued if the new session is not READY yet, then replayed with the other
                // pending items.
                SessionManager.trackEvent(SessionStartEvent())
            }

            // session may stop
            200 -> {
                val currentSession = SessionManager.session
                // Runs in the session's own scope; a failure is only logged and the session is
                // left in place.
                currentSession?.launch {
                    Log.i("Handling session may stopping state")
                    try {
                        currentSession.engine.sessionState.handleMayStop()
                    } catch (e: Exception) {
                        Log.e("Session may stop error", e)
                    }
                    Log.i("Finished handling session may stopping state")
                }
            }

            // session stopping
            202 -> {
                val currentSession = SessionManager.session
                // Clearing the session first makes later calls queue instead of reaching the
                // session that is stopping.
                SessionManager.session = null
                // With no current session this saves ActionActivation(null, true).
                SessionManager.sessionInfo = ActionActivation(currentSession?.activeAction, currentSession?.activationEnabled ?: true)
                // The end event goes straight to the session, without the READY or ACTIVATED check
                // used by public calls.
                currentSession?.event(CustomEvent(SessionEndEvent()))
                SessionManager.sessionJob?.cancel()
                SessionManager.sessionJob = null

                currentSession?.launch {
                    Log.i("Stopping session")
                    try {
                        val ref = currentSession.engine
                        // A failed stop is logged, and the cleanup below still runs.
                        runSuspendBlockSafely(StopInternalReference(ref)::invoke)
                    } catch (e: Exception) {
                        Log.e("Error occurred during session stopping attempt", e)
                    }
                    currentSession.actionQueue.clear()
                    currentSession.apply {
                        config = null
                        activeAction = null
                        // The status is set after the collector was cancelled above, so that
                        // collector may not see this FINISHED value.
                        setStatus(SessionState.FINISHED)
                    }
                    Log.i("Session stopped")
                }
            }
        }
    }

}
