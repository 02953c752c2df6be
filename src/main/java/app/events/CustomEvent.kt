/*
 * Turns an existing AppEvent, whose data is copied by attach, or a bare name into a CUSTOM event.
 */
package app.events

import analytics.events.AppEvent

open class CustomEvent : SessionEvent {
    override val type = EventType.CUSTOM

    constructor(event: AppEvent) : super(event.name) {
        attach(event)
        putNullableString("name", event.name)
    }

    constructor(name: String) : super(name) {
        putNullableString("name", name)
    }
}
