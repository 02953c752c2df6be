/*
 * Runs after an action is dismissed. If a queued action is waiting, it is passed to innerAction
 * along with the current active action; otherwise the active action is cleared and the session
 * returns to READY.
 */
package app.session

import kotlinx.coroutines.CoroutineScope

class ActionDismissedJob(val scope: CoroutineScope, val session: Session2) {

    suspend fun run() {
        if (session.actionQueue.isNotEmpty()) {
            val action = session.actionQueue.poll()
            if (action != null) {
                session.innerAction(listOf(action), session.activeAction)
                return
            }
        }

        session.activeAction?.action?.let { Log.d("${it.id} action dismissed") }
        session.activeAction = null
        session.setStatus(SessionState.READY)
    }
}
