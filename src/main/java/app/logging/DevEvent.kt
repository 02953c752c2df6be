package app.logging

/**
 * attributes defaults to null, so an event may carry only a name.
 */
data class DevEvent(
    val name: String,
    val attributes: Map<String, String>? = null
)
