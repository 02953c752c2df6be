/*
 * Marker type with no members, passed to the FlowListener start and stop callbacks.
 */
package e.b.c.callback

interface FlowEvent
