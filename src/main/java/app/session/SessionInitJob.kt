/*
 * Starts a session: marks it INITIALIZATION, starts the engine, loads the config on IO, and starts
 * the session state with the config's blacklist. It then moves the session to ACTIVATED if an
 * action is already active, or to READY otherwise.
 */
package app.session

import app.config2.BlackListHolder
import kotlinx.coroutines.CoroutineScope

class SessionInitJob(val scope: CoroutineScope, val session: Session2) {

    suspend fun run() {
        Log.d("Starting session")
        session.setStatus(SessionState.INITIALIZATION)

        // A failed engine start is only logged, so config loading and the state change still go
        // ahead.
        try {
            session.engine.startSession()
        } catch (e: Exception) {
            Log.e("Session initializing error", e)
        }

        session.config = executeOnIoWith {
            session.configLoader.load()
        }
        session.engine.sessionState.start(BlackListHolder(session.config?.blackList))

        val state = if (session.activeAction == null) SessionState.READY else SessionState.ACTIVATED
        session.setStatus(state)

        if (session.config != null) {
            Log.d("Config initialized")
        } else {
            Log.e("Config initialization failed")
        }
    }
}
