package e.b.c.callback

/**
 * Receives notifications when a flow starts and when it stops.
 */

interface FlowListener {
    /**
     * Both callbacks receive a FlowEvent, which declares no members itself.
     */
    fun onStart(event: FlowEvent)

    fun onStop(event: FlowEvent)
}
