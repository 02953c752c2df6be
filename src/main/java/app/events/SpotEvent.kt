/*
 * Builds a SPOT session event from a Spot, storing its name, its type string and its extra
 * parameters.
 */
package app.events

class SpotEvent(
    spot: Spot
) : SessionEvent(name = TYPE.name) {
    override val type = TYPE

    init {
        putNullableString("name", spot.name)
        putNullableString("type", spot.type.type)
        // Parameters called name or type are skipped so they cannot overwrite the spot's own
        // values.
        spot.params.filterKeys { it != "name" && it != "type" }.forEach { (name, value) ->
            putNullableString(name, value)
        }
    }

    companion object {
        val TYPE: EventType = EventType.SPOT
    }
}
