/*
 * Describes a spot by name and type, with an optional pending flag and extra parameters.
 */
package app.events

data class Spot(
    val name: String,
    val type: SpotType,
    val pending: Boolean = false,
    val params: Map<String, String> = emptyMap()
)
