/*
 * Builds a MARKER session event whose only attribute is the given name.
 */
package app.events

class MarkerEvent(name: String) : SessionEvent(name = TYPE.name) {
    override val type = TYPE

    init {
        putNullableString("name", name)
    }

    companion object {
        val TYPE: EventType = EventType.MARKER
    }
}
