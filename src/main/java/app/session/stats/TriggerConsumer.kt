/*
 * Receives a trigger and returns true when it takes it.
 */
package app.session.stats

import app.session.trigger.SessionTrigger

interface TriggerConsumer {
    fun accept(t: SessionTrigger): Boolean
}
