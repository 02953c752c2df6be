/*
 * Builds a GROUP_VARIANT session event storing the chosen variant and its group id.
 */
package app.events

class GroupVariantEvent(
    variant: String,
    groupId: String
) : SessionEvent(name = TYPE.name) {
    override val type = TYPE

    init {
        putNullableString("variant", variant)
        putNullableString("group_id", groupId)
    }

    companion object {
        val TYPE: EventType = EventType.GROUP_VARIANT
    }
}
