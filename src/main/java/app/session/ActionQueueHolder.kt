/*
 * Lazily creates, at most once, a shared set of blocking queues for pending session events and
 * messages, plus an enabled flag.
 */
package app.session

import app.events.SessionEvent
import app.events.Spot
import java.util.concurrent.LinkedBlockingQueue

class ActionQueueHolder {

    var queues: ActionQueues? = null

    @Synchronized
    fun ensureQueues() {
        if (queues == null) {
            queues = ActionQueues()
        }
    }

    class ActionQueues {

        val pending = LinkedBlockingQueue<SessionEvent>()

        val messages = LinkedBlockingQueue<Spot>()

        var enabled = true
    }
}
